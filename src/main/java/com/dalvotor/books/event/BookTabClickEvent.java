package com.dalvotor.books.event;

/**
 * The books tab title was clicked.
 */
public class BookTabClickEvent {
}
