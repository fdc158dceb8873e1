/*
 * getCart returns the package-visible cart field, which is null until it is set.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.book.BookCart;

public class CartOnly {
    BookCart cart;

    public BookCart getCart() {
        return cart;
    }
}
