/*
 * Pairs one BookCart with an enabled flag set at construction. It exposes the cart through
 * getCart, and both fields are package-visible.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.book.BookCart;

public class CartFlagHolder {
    BookCart cart;
    boolean enabled;

    public CartFlagHolder(BookCart cart, boolean enabled) {
        this.cart = cart;
        this.enabled = enabled;
    }

    public BookCart getCart() {
        return cart;
    }
}
