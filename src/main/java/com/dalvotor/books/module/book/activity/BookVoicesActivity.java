/*
 * Hosts BookVoiceGridFragment as the content of R.id.container under a titled toolbar, and closes
 * when an IntValue event reports that the bookcase tab was selected.
 */
package com.dalvotor.books.module.book.activity;

import android.os.Bundle;

import com.dalvotor.books.R;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.book.fragment.BookVoiceGridFragment;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookVoicesActivity extends TitleBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookvoices;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("导读");
        initToolbar();

        BookVoiceGridFragment fragment = BookVoiceGridFragment.newInstance();
        // The fragment's menu stays hidden and the fragment is marked visible by hand, since it is
        // placed directly in a container rather than in a pager.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(true);
        replaceFragment(R.id.container, fragment);
    }

    /**
     * Priority 10 runs this before lower-priority IntValue subscribers; only the bookcase tab id
     * finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value){
        if(value.getValue() == R.id.tab_bookcase){
            this.finish();
        }
    }
}
