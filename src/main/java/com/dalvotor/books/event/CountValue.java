/*
 * Wraps a single int count that is fixed at construction and read through getCount.
 */
package com.dalvotor.books.event;

public class CountValue {
    private int count;

    public CountValue(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
