package com.dalvotor.books.event;

/**
 * Delete was pressed on a message. Posted as a MessageChangedEvent, so its handlers get it.
 */
public class NoteMessageDeleteEvent extends MessageChangedEvent {
}
