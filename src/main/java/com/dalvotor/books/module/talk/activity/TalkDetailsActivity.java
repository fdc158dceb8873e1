/*
 * Loads one post and its comments for the talkId in the intent. When the post arrives it goes into
 * a list header drawn by the list's own row holder, and comments load ten per page, with more
 * pages fetched as the list nears its end. Sending posts the box text as a comment, or as a reply
 * when a CommentHolder event has set parentId. A successful send clears the box and the reply
 * target, puts the new comment at the top and raises the local comment count.
 */
package com.dalvotor.books.module.talk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.talk.TalkCommentEnt;
import com.dalvotor.books.api.entity.talk.TalkCommentListEnt;
import com.dalvotor.books.api.entity.talk.TalkEnt;
import com.dalvotor.books.bean.talk.Talk;
import com.dalvotor.books.bean.talk.TalkComment;
import com.dalvotor.books.event.CommentHolder;
import com.dalvotor.books.module.talk.holder.TalkCommentViewHolder;
import com.dalvotor.books.module.talk.holder.TalkViewHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.LoadMoreListView;
import com.dalvotor.books.util.InputUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One post with its comments: the post in view mode on top, its comments below, ten per page, and
 * a box that comments on the post or, after a comment's reply button, replies to that comment.
 */
public class TalkDetailsActivity extends TitleBaseActivity {
    @BindView(R.id.lv_list)
    LoadMoreListView mList;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Read from the intent; every request on this screen is made with this id.
     */
    private String talkId = "";
    /**
     * The comment being replied to; empty while commenting on the post itself.
     */
    private String parentId = "";
    /**
     * The box's hint from the layout, kept so the box can go back to it after a reply is sent.
     */
    private CharSequence commentHint;

    /**
     * Null until loadTalk succeeds; the comment count is raised only once it is set.
     */
    private Talk talk;
    private View talkView;
    private TalkViewHolder talkHolder;

    private BaseItemAdapter<TalkComment> adapter;
    private List<TalkComment> comments = new ArrayList<>();
    /**
     * Set from the pager the server returns, not from the page asked for.
     */
    private int currentPage = 1;

    public static void start(Context context, String talkId) {
        Intent starter = new Intent(context, TalkDetailsActivity.class);
        starter.putExtra("talkId", talkId);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkId = getIntent().getStringExtra("talkId");
        setTitle("帖子详情");
        initToolbar();
        commentHint = etComment.getHint();

        // The post is shown by the list row holder in view mode (full text, full-width pictures);
        // its comment count is left out, the comments being below.
        talkView = View.inflate(this, R.layout.simple_home_talk_item, null);
        // The holder is bound to a view inflated here, outside any adapter, and reused each time
        // the post loads.
        talkHolder = new TalkViewHolder(1);
        ButterKnife.bind(talkHolder, talkView);
        talkHolder.onCreated();
        talkHolder.setCommentVisible(false);

        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(currentPage + 1);
            }
        });
        // Paging stays off until the first page says whether more pages exist.
        mList.setCanLoadMore(false);
        adapter = new BaseItemAdapter<TalkComment>(this, R.layout.simple_talkcomment_item, comments) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new TalkCommentViewHolder();
            }
        };
        mList.setAdapter(adapter);

        loadTalk();
        loadComments(1);
    }

    private void loadTalk() {
        ApiClient.getTalkApi().getTalkDetail(talkId).enqueue(new ErrorCallback<TalkEnt>() {
            @Override
            public void onSuccess(TalkEnt ent) {
                if (ent.getTalk() != null) {
                    talk = ent.getTalk();
                    // The header is added once only, and false keeps it from being selected like a
                    // comment row.
                    if (mList.getHeaderViewsCount() == 0) {
                        mList.addHeaderView(talkView, null, false);
                    }
                    talkHolder.bindView(0, TalkDetailsActivity.this, talk);
                }
            }
        });
    }

    private void loadComments(int page) {
        ApiClient.getTalkApi().listComments(talkId, page, 10).enqueue(new ErrorCallback<TalkCommentListEnt>() {
            @Override
            public void onFailure(retrofit2.Call<TalkCommentListEnt> call, Throwable t) {
                super.onFailure(call, t);
                // Ends the loading state of the list, so the user can try loading more again.
                if (mList.getLoading()) mList.finishLoad();
            }

            @Override
            public void onSuccess(TalkCommentListEnt ent) {
                if (mList.getLoading()) mList.finishLoad();
                currentPage = ent.getPager().getCurrentPage();
                // Page 1 replaces the list, so reloading from the start does not double the
                // comments.
                if (currentPage == 1) {
                    comments.clear();
                }
                comments.addAll(ent.getComments());
                adapter.notifyDataSetChanged();
                // For example, page 2 of 3 keeps paging on, and page 3 of 3 turns it off.
                mList.setCanLoadMore(currentPage < ent.getPager().getTotalPages());
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onSendClick(View v) {
        // Text of only spaces counts as empty and is not sent.
        String info = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            ToastUtils.showShort("您不想说点什么吗?");
            return;
        }
        // An empty parentId makes a comment on the post; a set one makes a reply to that comment.
        ApiClient.getTalkApi().createComment(talkId, info, parentId).enqueue(new ErrorCallback<TalkCommentEnt>() {
            @Override
            public void onSuccess(TalkCommentEnt ent) {
                ToastUtils.showShort("评论成功");
                InputUtils.hideSoftInput(etComment, TalkDetailsActivity.this);
                etComment.setText("");
                etComment.setHint(commentHint);
                // Resetting the reply target makes the next send a comment on the post again.
                parentId = "";
                if (ent.getComment() != null) {
                    // The new comment goes first without a reload, so currentPage and later pages
                    // stay as they were.
                    comments.add(0, ent.getComment());
                    adapter.notifyDataSetChanged();
                }
                if (talk != null) {
                    // Only the local copy of the post is changed, and its count is hidden on this
                    // screen.
                    talk.setCommentCnt(talk.getCommentCnt() + 1);
                }
            }
        });
    }

    /**
     * A comment's reply button: the next comment sent answers that comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkCommentNewEvent(CommentHolder holder) {
        // A holder without a comment is ignored and leaves the reply target unchanged.
        TalkComment comment = holder.getComment();
        if (comment != null) {
            parentId = comment.getId();
            etComment.setHint("回复 " + comment.getOwnerNickname());
            etComment.requestFocus();
        }
    }
}
