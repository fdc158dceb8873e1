/*
 * Pairs a Fav with an int count, both fixed at construction and read back through getFav and
 * getCount.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.member.Fav;

public class FavHolder {
    private Fav fav;
    private int count;

    public FavHolder(int count, Fav fav) {
        this.count = 0;
        this.count = count;
        this.fav = fav;
    }

    public int getCount() {
        return this.count;
    }

    public Fav getFav() {
        return this.fav;
    }
}
