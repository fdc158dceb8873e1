package com.dalvotor.books.event;

/**
 * An address was added. Posted as a MyAddressReloadEvent, so its handlers get it.
 */
public class MyAddressAddEvent extends MyAddressReloadEvent {
}
