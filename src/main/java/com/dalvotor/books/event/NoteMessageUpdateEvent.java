package com.dalvotor.books.event;

/**
 * A message was marked read or (de)selected. Posted as a MessageChangedEvent, so its handlers get it.
 */
public class NoteMessageUpdateEvent extends MessageChangedEvent {
}
