package com.dalvotor.books.event;

/**
 * The bag contents changed on the server; the bag tab reloads.
 */
public class BookCartDatasChangeEvent {
}
