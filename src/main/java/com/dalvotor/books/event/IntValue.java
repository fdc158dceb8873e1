/*
 * Wraps one int that is set at construction and returned unchanged by getValue.
 */
package com.dalvotor.books.event;

public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = 0;
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
