/*
 * Wraps a single boolean that is fixed at construction and read through getFlag.
 */
package com.dalvotor.books.event;

public class BoolValue {
    private boolean flag;

    public BoolValue(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
