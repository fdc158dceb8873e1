package com.dalvotor.books.event;

/**
 * The bag selection changed; the bag tab recounts.
 */
public class BookCartChangeEvent {
}
