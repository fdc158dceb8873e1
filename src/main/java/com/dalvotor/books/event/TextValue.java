/*
 * Wraps a single string that is fixed at construction and read through getText.
 */
package com.dalvotor.books.event;

public class TextValue {
    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
