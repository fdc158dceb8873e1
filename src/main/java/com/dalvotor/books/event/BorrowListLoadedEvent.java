package com.dalvotor.books.event;

/**
 * A borrow list page was loaded (or failed to load). Posted as a BorrowCountChangedEvent, so its handlers get it.
 */
public class BorrowListLoadedEvent extends BorrowCountChangedEvent {
}
