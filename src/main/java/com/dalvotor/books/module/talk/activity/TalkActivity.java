/*
 * Reads the circle's id, name and follow state from the intent, titles the toolbar with the name
 * and shows the follow state on the join button. It puts a TalkListFragment for the circle into
 * the container. Tapping join calls unfollow or follow on the talk API, depending on the current
 * state, and only a successful answer changes the button and posts a StringFlag with the id and
 * the new state.
 */
package com.dalvotor.books.module.talk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.event.StringFlag;
import com.dalvotor.books.module.talk.fragment.TalkListFragment;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The posts of one circle: hosts a TalkListFragment for it, under a toolbar with the circle's name
 * and a join button that follows or unfollows the circle.
 */
public class TalkActivity extends TitleBaseActivity {
    @BindView(R.id.tv_join)
    TextView tvJoin;

    /**
     * Replaced in onCreate by the intent extras, which leave them null if the starter left them
     * out.
     */
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Changed only through setFollowState, so the field and the button never disagree.
     */
    private boolean isFollow = false;

    public static void start(Context context, String categoryId, String categoryName, boolean isFollow) {
        Intent starter = new Intent(context, TalkActivity.class);
        starter.putExtra("categoryId", categoryId);
        // The extra keys written here must match the ones read in onCreate, including their odd
        // casing.
        starter.putExtra("categoryNAME", categoryName);
        starter.putExtra("isfollow", isFollow);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryNAME");
        setTitle(categoryName);
        initToolbar();
        // Shows the state passed by the caller without asking the server; it can be stale until
        // the user taps.
        setFollowState(getIntent().getBooleanExtra("isfollow", false));

        TalkListFragment fragment = TalkListFragment.newInstance(categoryId, categoryName);
        // The list loads lazily once visible; as the only page here it is visible from the start.
        fragment.setUserVisibleHint(true);
        replaceFragment(R.id.container, fragment);
    }

    /**
     * Selected state and label change together, for example true shows the joined look and "已加入".
     */
    private void setFollowState(boolean follow) {
        isFollow = follow;
        tvJoin.setSelected(follow);
        tvJoin.setText(follow ? "已加入" : "加入");
    }

    /**
     * The circle lists update the same circle through the StringFlag (id, followed) posted here.
     */
    @OnClick(R.id.tv_join)
    public void onJoinClick(View v) {
        // Chooses the call from the local state, and the state changes only after the server
        // answers, so a failed call leaves the button unchanged.
        if (isFollow) {
            ApiClient.getTalkApi().cancelJoinCategory(categoryId).enqueue(new ErrorCallback<BaseEnt>() {
                @Override
                public void onSuccess(BaseEnt ent) {
                    ToastUtils.showShort("成功取消关注");
                    setFollowState(false);
                    EventBus.getDefault().post(new StringFlag(categoryId, false));
                }
            });
        } else {
            ApiClient.getTalkApi().joinCategory(categoryId).enqueue(new ErrorCallback<BaseEnt>() {
                @Override
                public void onSuccess(BaseEnt ent) {
                    ToastUtils.showShort("关注成功");
                    setFollowState(true);
                    EventBus.getDefault().post(new StringFlag(categoryId, true));
                }
            });
        }
    }
}
