package com.dalvotor.books.event;

/**
 * A talk comment was praised.
 */
public class CommentPraisedEvent {
}
