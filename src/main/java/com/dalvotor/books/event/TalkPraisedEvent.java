package com.dalvotor.books.event;

/**
 * A post was praised.
 */
public class TalkPraisedEvent {
}
