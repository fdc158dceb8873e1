package com.dalvotor.books.event;

/**
 * An event for the books tab.
 */
public class TabBooksEvent {
}
