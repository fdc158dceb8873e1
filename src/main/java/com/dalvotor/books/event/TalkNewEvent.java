package com.dalvotor.books.event;

/**
 * A post was published; post lists reload.
 */
public class TalkNewEvent {
}
