/*
 * Wraps one BookCart given at construction and returns it from getCart.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.book.BookCart;

public class CartHolder {
    BookCart cart;

    public CartHolder(BookCart cart) {
        this.cart = cart;
    }

    public BookCart getCart() {
        return cart;
    }
}
