/*
 * Wraps one string that is set at construction and returned by getText.
 */
package com.dalvotor.books.event;

public class TextHolder {
    private String text;

    public TextHolder(String str) {
        this.text = str;
    }

    public String getText() {
        return this.text;
    }
}
