/*
 * Collects a keyword and hands it off as an event instead of loading results itself. The keyboard
 * search key and the search button both go through search, which posts the trimmed text and closes
 * the screen. The filter button posts a SearchPanelShowEvent and closes the screen, leaving its
 * handlers to show the category panel.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.event.PairListHolder;
import com.dalvotor.books.event.SearchPanelShowEvent;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyword entry of the catalogue. The keyword goes to the book list as a PairListHolder (an empty
 * keyword clears the last one); the filter button opens the category drawer of the main screen.
 */
public class SearchBookActivity extends TitleBaseActivity {

    private EditText etKeyword;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchBookActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索图书");
        initToolbar();

        etKeyword = (EditText) findViewById(R.id.et_keyword);
        // Only the keyboard's search action is handled here; returning true stops the default
        // handling of that action.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other editor actions go on to their default handling.
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SearchPanelShowEvent());
                // The screen closes right after posting, so the panel is shown by whatever screen
                // is beneath this one.
                finish();
            }
        });
    }

    private void search() {
        // Trimming turns a keyword of only spaces into an empty one, which clears the last
        // keyword.
        EventBus.getDefault().post(new PairListHolder(etKeyword.getText().toString().trim()));
        finish();
    }
}
