/*
 * Base for screens whose toolbar title is shown in a separate TextView. onCreate installs the
 * bound toolbar as the action bar and blanks the toolbar's own title, and setTitle routes text to
 * mTitle. initToolbar adds a back arrow that calls onBackPressed. Subclasses call setTitle and
 * initToolbar after super.onCreate, because both use the bound views.
 */
package com.dalvotor.books.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;

public abstract class TitleBaseActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_top_title)
    public TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
    }

    @Override
    public void setTitle(CharSequence title) {
        // The platform title is kept empty so that only mTitle shows text.
        super.setTitle("");
        mTitle.setText(title);
    }

    protected void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.navi_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TitleBaseActivity.this.onBackPressed();
            }
        });
    }

}
