/*
 * Wraps one NoteMessage given at construction so it travels as a single object, read through
 * getMessage.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.data.NoteMessage;

public class MessageHolder {
    private NoteMessage message;

    public MessageHolder(NoteMessage message) {
        this.message = message;
    }

    public NoteMessage getMessage() {
        return message;
    }
}
