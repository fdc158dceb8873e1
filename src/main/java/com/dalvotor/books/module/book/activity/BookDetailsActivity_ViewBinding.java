/*
 * Wires BookDetailsActivity's fields and click handlers to its inflated layout. The constructor
 * binds the base class first, then looks up each required view by id and casts it to the field's
 * type. Views that also take clicks are kept in private fields and get debounced listeners that
 * call back into the activity. unbind reverses all of this: it nulls every activity field,
 * detaches those listeners, drops the kept views and runs the base unbind last. It may be called
 * only once, and afterwards the activity's view fields are null.
 */
package com.dalvotor.books.module.book.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.MyHorizontalScrollView;
import com.dalvotor.books.ui.widget.NoChildrenScrollView;
import com.dalvotor.books.ui.widget.NoScrollListView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookDetailsActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields. It becomes null on the first unbind, which
     * is how a repeated unbind is detected.
     */
    private BookDetailsActivity activity;
    /**
     * The views from here down are referenced only so that unbind can remove their click
     * listeners.
     */
    private View viewSendMessage;
    private View viewTypeParent;
    private View viewTypeKids;
    private View viewCount;
    private View viewFav;
    private View viewScroll;
    private View viewPlay;
    private View viewBorrow;
    private View viewSave;
    private View viewMore;

    /**
     * activity is final because the anonymous listeners below capture it.
     */
    public BookDetailsActivity_ViewBinding(final BookDetailsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and names the field in the message.
        activity.picture = Utils.findRequiredViewAsType(view, R.id.iv_picture, "field 'picture'", ImageView.class);
        activity.title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'title'", TextView.class);
        activity.content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'content'", TextView.class);
        activity.isbn = Utils.findRequiredViewAsType(view, R.id.tv_isbn, "field 'isbn'", TextView.class);
        activity.price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'price'", TextView.class);
        activity.author = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'author'", TextView.class);
        activity.publish = Utils.findRequiredViewAsType(view, R.id.tv_publish, "field 'publish'", TextView.class);
        activity.publishat = Utils.findRequiredViewAsType(view, R.id.tv_publishat, "field 'publishat'", TextView.class);
        activity.age = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'age'", TextView.class);
        activity.theme = Utils.findRequiredViewAsType(view, R.id.tv_theme, "field 'theme'", TextView.class);
        activity.lvPics = Utils.findRequiredViewAsType(view, R.id.lv_pics, "field 'lvPics'", NoScrollListView.class);
        activity.lvComments = Utils.findRequiredViewAsType(view, R.id.lv_comments, "field 'lvComments'", NoScrollListView.class);
        activity.lyVoice = Utils.findRequiredViewAsType(view, R.id.ly_voice, "field 'lyVoice'", LinearLayout.class);
        activity.lySeries = Utils.findRequiredViewAsType(view, R.id.ly_series, "field 'lySeries'", LinearLayout.class);
        activity.lyGuess = Utils.findRequiredViewAsType(view, R.id.ly_guess, "field 'lyGuess'", LinearLayout.class);
        activity.ptr = Utils.findRequiredViewAsType(view, R.id.refresh_view, "field 'ptr'", SmartRefreshLayout.class);
        activity.lyBottom = Utils.findRequiredViewAsType(view, R.id.ly_bottom, "field 'lyBottom'", LinearLayout.class);
        activity.lyComments = Utils.findRequiredViewAsType(view, R.id.ly_comments, "field 'lyComments'", FrameLayout.class);
        activity.bar = Utils.findRequiredViewAsType(view, R.id.ly_bar, "field 'bar'", LinearLayout.class);
        activity.bottom = Utils.findRequiredViewAsType(view, R.id.rl_bottom, "field 'bottom'", LinearLayout.class);

        // Views that are both a field and a click target are bound in two steps. findRequiredView
        // fetches the view, castView checks its type for the field, and the same view object is
        // stored for unbind.
        View view0 = Utils.findRequiredView(view, R.id.et_sendmessage, "field 'sendMessage' and method 'onFocusChange'");
        activity.sendMessage = Utils.castView(view0, R.id.et_sendmessage, "field 'sendMessage'", EditText.class);
        viewSendMessage = view0;
        // Clicks on the message box call activity.onFocusChange with the clicked view.
        // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable
        // it posts has run, so a quick double tap triggers the handler only once.
        view0.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onFocusChange(v);
            }
        });

        activity.lyTypes = Utils.findRequiredViewAsType(view, R.id.ly_types, "field 'lyTypes'", LinearLayout.class);

        // Both type tabs, the count label, the favourite button and the scroll container all call
        // the same activity.onClick. That method receives only the clicked view as input.
        View view1 = Utils.findRequiredView(view, R.id.tv_type_0, "field 'typeParent' and method 'onClick'");
        activity.typeParent = Utils.castView(view1, R.id.tv_type_0, "field 'typeParent'", TextView.class);
        viewTypeParent = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view2 = Utils.findRequiredView(view, R.id.tv_type_1, "field 'typeKids' and method 'onClick'");
        activity.typeKids = Utils.castView(view2, R.id.tv_type_1, "field 'typeKids'", TextView.class);
        viewTypeKids = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.tv_count, "field 'tvCount' and method 'onClick'");
        activity.tvCount = Utils.castView(view3, R.id.tv_count, "field 'tvCount'", TextView.class);
        viewCount = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.tv_fav, "field 'btnFav' and method 'onClick'");
        activity.btnFav = Utils.castView(view4, R.id.tv_fav, "field 'btnFav'", ImageButton.class);
        viewFav = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        // The scroll container is itself a click target and is routed to onClick like the buttons.
        View view5 = Utils.findRequiredView(view, R.id.scroll_container, "field 'scrollView' and method 'onClick'");
        activity.scrollView = Utils.castView(view5, R.id.scroll_container, "field 'scrollView'", NoChildrenScrollView.class);
        viewScroll = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        activity.ll_tab = Utils.findRequiredViewAsType(view, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
        activity.ll_tab_tmp = Utils.findRequiredViewAsType(view, R.id.ll_tab_tmp, "field 'll_tab_tmp'", LinearLayout.class);
        activity.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        activity.indicatorFloat = Utils.findRequiredViewAsType(view, R.id.indicator_float, "field 'indicatorFloat'", MagicIndicator.class);
        activity.lyContent = Utils.findRequiredViewAsType(view, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
        activity.lyHudong = Utils.findRequiredViewAsType(view, R.id.ly_hudong, "field 'lyHudong'", LinearLayout.class);
        // tvVoiceContent is bound as a WebView, so code that sets its content has to use WebView
        // calls.
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        activity.tvVoiceTitle = Utils.findRequiredViewAsType(view, R.id.tv_voiceTitle, "field 'tvVoiceTitle'", TextView.class);
        activity.tvVoiceContent = Utils.findRequiredViewAsType(view, R.id.tv_voiceContent, "field 'tvVoiceContent'", WebView.class);
        activity.lyPlay = Utils.findRequiredViewAsType(view, R.id.ly_play, "field 'lyPlay'", LinearLayout.class);

        // The play button is the only view routed to onPlay.
        View view6 = Utils.findRequiredView(view, R.id.btn_play, "field 'btnPlay' and method 'onPlay'");
        activity.btnPlay = Utils.castView(view6, R.id.btn_play, "field 'btnPlay'", Button.class);
        viewPlay = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onPlay(v);
            }
        });

        activity.lyVoiceRecommends = Utils.findRequiredViewAsType(view, R.id.ly_voice_recommends, "field 'lyVoiceRecommends'", LinearLayout.class);
        activity.listGuess = Utils.findRequiredViewAsType(view, R.id.list_guess, "field 'listGuess'", MyHorizontalScrollView.class);
        activity.listSeries = Utils.findRequiredViewAsType(view, R.id.list_series, "field 'listSeries'", MyHorizontalScrollView.class);
        activity.listVoiceRecommends = Utils.findRequiredViewAsType(view, R.id.list_voice_recommends, "field 'listVoiceRecommends'", MyHorizontalScrollView.class);

        // The empty-state container and its message text, both bound as plain fields with no click
        // handling.
        activity.mEmpty = Utils.findRequiredViewAsType(view, R.id.empty, "field 'mEmpty'", LinearLayout.class);
        activity.mEmptyMessage = Utils.findRequiredViewAsType(view, R.id.tv_emptymessage, "field 'mEmptyMessage'", TextView.class);

        // These last three views are bound only for clicks, so the activity has no fields for
        // them. The borrow and save views go to onClick, and the more link goes to onMoreClick.
        View view8 = Utils.findRequiredView(view, R.id.tv_borrow, "method 'onClick'");
        viewBorrow = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view9 = Utils.findRequiredView(view, R.id.btn_save, "method 'onClick'");
        viewSave = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        View view10 = Utils.findRequiredView(view, R.id.tv_more, "method 'onMoreClick'");
        viewMore = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onMoreClick(v);
            }
        });
    }

    /**
     * A second call throws, because the first call set the stored activity to null.
     */
    public void unbind() {
        BookDetailsActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            // Nulls every field the constructor assigned, in the same order, so the activity holds
            // no views after unbind.
            target.picture = null;
            target.title = null;
            target.content = null;
            target.isbn = null;
            target.price = null;
            target.author = null;
            target.publish = null;
            target.publishat = null;
            target.age = null;
            target.theme = null;
            target.lvPics = null;
            target.lvComments = null;
            target.lyVoice = null;
            target.lySeries = null;
            target.lyGuess = null;
            target.ptr = null;
            target.lyBottom = null;
            target.lyComments = null;
            target.bar = null;
            target.bottom = null;
            target.sendMessage = null;
            target.lyTypes = null;
            target.typeParent = null;
            target.typeKids = null;
            target.tvCount = null;
            target.btnFav = null;
            target.scrollView = null;
            target.ll_tab = null;
            target.ll_tab_tmp = null;
            target.indicator = null;
            target.indicatorFloat = null;
            target.lyContent = null;
            target.lyHudong = null;
            target.webView = null;
            target.tvVoiceTitle = null;
            target.tvVoiceContent = null;
            target.lyPlay = null;
            target.btnPlay = null;
            target.lyVoiceRecommends = null;
            target.listGuess = null;
            target.listSeries = null;
            target.listVoiceRecommends = null;
            target.mEmpty = null;
            target.mEmptyMessage = null;
            // Each listener is removed before its reference is dropped. The ten stored views are
            // the only ones that received listeners in this binding.
            this.viewSendMessage.setOnClickListener(null);
            this.viewSendMessage = null;
            this.viewTypeParent.setOnClickListener(null);
            this.viewTypeParent = null;
            this.viewTypeKids.setOnClickListener(null);
            this.viewTypeKids = null;
            this.viewCount.setOnClickListener(null);
            this.viewCount = null;
            this.viewFav.setOnClickListener(null);
            this.viewFav = null;
            this.viewScroll.setOnClickListener(null);
            this.viewScroll = null;
            this.viewPlay.setOnClickListener(null);
            this.viewPlay = null;
            this.viewBorrow.setOnClickListener(null);
            this.viewBorrow = null;
            this.viewSave.setOnClickListener(null);
            this.viewSave = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;
            // The base class's fields are cleared last, mirroring the constructor, which bound
            // them first.
            super.unbind();
        }
    }
}
