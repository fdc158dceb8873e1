package com.dalvotor.books.event;

/**
 * The reading test answers were sent.
 */
public class CepingSubmitEvent {
}
