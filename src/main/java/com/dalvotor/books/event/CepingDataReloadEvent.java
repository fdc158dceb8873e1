package com.dalvotor.books.event;

/**
 * The reading test data are to be loaded again.
 */
public class CepingDataReloadEvent {
}
