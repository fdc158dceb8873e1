/*
 * Binds TabHome's view fields to the inflated layout by id, using ButterKnife's required-view
 * lookups, which throw when an id is missing or has the wrong type. It also wires the notice
 * button's clicks to onNoticeClick and loads the tab titles into mCircles. unbind reverses all of
 * this by nulling every bound field and detaching the click listener. It is one-shot, so a second
 * call throws.
 */
package com.dalvotor.books.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.AutoTextView;
import com.dalvotor.books.ui.widget.MyScrollView;
import com.dalvotor.books.ui.widget.NoScrollGridView;
import com.dalvotor.books.ui.widget.NoScrollListView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabHome_ViewBinding implements Unbinder {
    private TabHome target;
    /**
     * Keeps the notice view so that unbind can detach its click listener.
     */
    private View clickTarget;

    public TabHome_ViewBinding(TabHome frag, View source) {
        this.target = frag;
        frag.ptr = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptr'", SmartRefreshLayout.class);
        frag.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        frag.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTopTitle'", TextView.class);
        frag.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollView'", MyScrollView.class);
        frag.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        frag.ll_tab_tmp = Utils.findRequiredViewAsType(source, R.id.ll_tab_tmp, "field 'll_tab_tmp'", LinearLayout.class);
        frag.divAd = Utils.findRequiredViewAsType(source, R.id.div_ad, "field 'divAd'", ViewGroup.class);
        frag.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", ConvenientBanner.class);
        frag.mLyNotice = Utils.findRequiredViewAsType(source, R.id.ly_notice, "field 'mLyNotice'", LinearLayout.class);
        // The notice view is looked up once and serves two purposes: it is cast into the tvNotice
        // field and used as the click source.
        View view = Utils.findRequiredView(source, R.id.btn_notice, "field 'tvNotice' and method 'onNoticeClick'");
        frag.tvNotice = Utils.castView(view, R.id.btn_notice, "field 'tvNotice'", AutoTextView.class);
        clickTarget = view;
        // ButterKnife's debouncing listener filters rapid repeat taps before forwarding the view
        // to onNoticeClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                frag.onNoticeClick(v);
            }
        });
        frag.gvHomeIcon = Utils.findRequiredViewAsType(source, R.id.gv_home_icon, "field 'gvHomeIcon'", NoScrollGridView.class);
        frag.gvHomeAds = Utils.findRequiredViewAsType(source, R.id.gv_home_ads, "field 'gvHomeAds'", NoScrollGridView.class);
        frag.lvHomeTalks = Utils.findRequiredViewAsType(source, R.id.lv_home_talks, "field 'lvHomeTalks'", NoScrollListView.class);
        frag.gvHomeBookHot = Utils.findRequiredViewAsType(source, R.id.gv_home_bookhot, "field 'gvHomeBookHot'", NoScrollGridView.class);
        frag.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        frag.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        frag.indicatorFloat = Utils.findRequiredViewAsType(source, R.id.indicator_float, "field 'indicatorFloat'", MagicIndicator.class);

        // The tab titles come from the source view's context resources, so they are ready before
        // TabHome's initView builds the navigator.
        Resources res = source.getContext().getResources();
        frag.mCircles = res.getStringArray(R.array.home_tabs);
    }

    @Override
    public void unbind() {
        TabHome frag = this.target;
        // target doubles as a bound flag: it is cleared right after this check, so any later
        // unbind fails here.
        if (frag == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        frag.ptr = null;
        frag.toolbar = null;
        frag.mTopTitle = null;
        frag.scrollView = null;
        frag.ll_tab = null;
        frag.ll_tab_tmp = null;
        frag.divAd = null;
        frag.adBanner = null;
        frag.mLyNotice = null;
        frag.tvNotice = null;
        frag.gvHomeIcon = null;
        frag.gvHomeAds = null;
        frag.lvHomeTalks = null;
        frag.gvHomeBookHot = null;
        frag.mStatusBar = null;
        frag.indicator = null;
        frag.indicatorFloat = null;

        // Detaches the listener so the view no longer calls into the fragment after unbinding.
        clickTarget.setOnClickListener(null);
        clickTarget = null;

    }
}
