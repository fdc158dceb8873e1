package com.dalvotor.books.event;

/**
 * The borrow counts may have changed; the borrow list screen reloads them.
 */
public class BorrowCountChangedEvent {
}
