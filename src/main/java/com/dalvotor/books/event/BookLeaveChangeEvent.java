package com.dalvotor.books.event;

/**
 * The selection of kept books changed.
 */
public class BookLeaveChangeEvent {
}
