/*
 * Holds six separate int counters, suffixed 0 to 4 and 99, each with a plain getter and setter.
 */
package com.dalvotor.books.bean.book;

public class BorrowCount {

    /**
     * All six start at 0, so a counter that was never set reads as zero rather than failing; no
     * total is computed here, so callers sum them if needed.
     */
    private int count_0 = 0, count_1 = 0, count_2 = 0, count_3 = 0, count_4 = 0, count_99 = 0;

    public int getCount_0() {
        return count_0;
    }

    public int getCount_1() {
        return count_1;
    }

    public int getCount_2() {
        return count_2;
    }

    public int getCount_3() {
        return count_3;
    }

    public int getCount_4() {
        return count_4;
    }

    public int getCount_99() {
        return count_99;
    }

    public void setCount_0(int count_0) {
        this.count_0 = count_0;
    }

    public void setCount_1(int count_1) {
        this.count_1 = count_1;
    }

    public void setCount_2(int count_2) {
        this.count_2 = count_2;
    }

    public void setCount_3(int count_3) {
        this.count_3 = count_3;
    }

    public void setCount_4(int count_4) {
        this.count_4 = count_4;
    }

    public void setCount_99(int count_99) {
        this.count_99 = count_99;
    }
}
