package com.dalvotor.books.event;

/**
 * The addresses are to be loaded again.
 */
public class MyAddressReloadEvent {
}
