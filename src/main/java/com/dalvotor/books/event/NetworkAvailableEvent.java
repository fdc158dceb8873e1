package com.dalvotor.books.event;

/**
 * The network is back.
 */
public class NetworkAvailableEvent {
}
