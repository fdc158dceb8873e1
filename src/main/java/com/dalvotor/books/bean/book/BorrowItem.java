package com.dalvotor.books.bean.book;

/**
 * A row of a borrow order; no field is read.
 */
public class BorrowItem {
}
