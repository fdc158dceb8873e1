package com.dalvotor.books.event;

/**
 * A stored message changed; the message list reloads. Posted as a MessageCountEvent, so its handlers get it.
 */
public class MessageChangedEvent extends MessageCountEvent {
}
