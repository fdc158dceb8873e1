package com.dalvotor.books.event;

/**
 * The recommendations are to be loaded again.
 */
public class BookRecommandReloadEvent {
}
