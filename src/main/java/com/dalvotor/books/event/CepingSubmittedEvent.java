package com.dalvotor.books.event;

/**
 * The reading test was finished from its start screen.
 */
public class CepingSubmittedEvent {
}
