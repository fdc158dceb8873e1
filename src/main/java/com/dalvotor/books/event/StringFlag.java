/*
 * Pairs a string with a boolean flag, both set at construction and read through getText and
 * getEnabled.
 */
package com.dalvotor.books.event;

public class StringFlag {
    private boolean enabled;
    private String text;

    public StringFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return this.text;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
