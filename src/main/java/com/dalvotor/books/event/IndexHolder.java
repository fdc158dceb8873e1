/*
 * Wraps an int index that is fixed at construction and read through getIndex.
 */
package com.dalvotor.books.event;

public class IndexHolder {
    int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
