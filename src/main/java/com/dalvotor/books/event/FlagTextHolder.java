/*
 * Pairs a boolean with a string at construction; getFlag returns the boolean.
 */
package com.dalvotor.books.event;

public class FlagTextHolder {
    private boolean flag;
    private String text;

    public FlagTextHolder(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
