/*
 * Screen whose single button opens ReportBookActivity and then finishes itself, so going back from
 * the report form does not return here. It uses the titled toolbar with a back arrow.
 */
package com.dalvotor.books.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dalvotor.books.R;

public class SearchBookEmptyActivity extends TitleBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_book_empty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新书上报");
        initToolbar();
    }

    @OnClick(R.id.btn_report_book)
    public void onBtnReportBook() {
        startActivity(new Intent(this, ReportBookActivity.class));
        finish();
    }
}
