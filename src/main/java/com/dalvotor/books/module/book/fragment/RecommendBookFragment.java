package com.dalvotor.books.module.book.fragment;

import android.os.Bundle;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.book.BookListEnt;

import retrofit2.Call;

/**
 * The "recommended" ranking page: the most commented books, up to 100 in one request, shown like
 * the borrowing ranking.
 */
public class RecommendBookFragment extends BookTopBorrowFragment {

    public static RecommendBookFragment newInstance() {
        RecommendBookFragment fragment = new RecommendBookFragment();
        // An empty bundle is set so that getArguments() is not null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Call<BookListEnt> topBooks() {
        // Asks for up to 100 books in a single request; there is no paging.
        return ApiClient.getPrimaryService().loadTopCommentedBooks(100);
    }
}
