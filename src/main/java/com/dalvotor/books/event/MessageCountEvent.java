package com.dalvotor.books.event;

/**
 * The stored messages changed; the main screen recounts the unread ones.
 */
public class MessageCountEvent {
}
