/*
 * Delays a subclass's data load until its view exists and setUserVisibleHint has marked it
 * visible, and does it once. Both onViewCreated and onVisible call tryLoadData, because either
 * event can come last.
 */
package com.dalvotor.books.ui.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * @Description:    子类需要懒加载是继承此类
 */
public abstract class LazyLoadFragment extends BaseFragment {

    protected boolean visible;
    protected boolean dataLoaded;
    protected boolean viewCreated;

    private void tryLoadData() {
        if (viewCreated && visible && !dataLoaded) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        viewCreated = true;
        tryLoadData();
    }

    protected void initView() {
    }

    /**
     * A subclass overriding this must set dataLoaded or call super, or each later visibility
     * change loads again.
     */
    protected void loadData() {
        dataLoaded = true;
    }

    // Tracks visibility changes and triggers the lazy load once visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        tryLoadData();
    }

    protected void onInvisible() {
    }
}
