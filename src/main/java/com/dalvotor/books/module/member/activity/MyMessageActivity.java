/*
 * Lists the signed-in member's locally stored messages, newest first, with pull-to-refresh and an
 * edit mode for selecting and deleting them. onCreate wires the views and adapter, then
 * autoRefresh starts the refresh handler, which calls reloadMessages to re-query the local
 * database. The toolbar's edit and cancel items toggle each message's edit and selected flags and
 * show or hide the bottom bar of select-all and delete buttons. The menu exists only after
 * onCreateOptionsMenu stores it, so menu lookups guard against null. A MessageChangedEvent on the
 * bus also triggers a reload.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.MessageChangedEvent;
import com.dalvotor.books.gen.dao.NoteMessageDao;
import com.dalvotor.books.module.member.holder.NoteMessageViewHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMessageActivity extends TitleBaseActivity {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_list)
    LoadMoreListView mList;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    /**
     * Set in onCreateOptionsMenu; null until the menu is created.
     */
    private Menu menu;
    /**
     * Bottom bar holding the select-all and delete buttons, visible only in edit mode.
     */
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.btn_prev)
    Button btnSelectAll;
    @BindView(R.id.btn_next)
    Button btnDelete;

    /**
     * Shared with the adapter, which renders this list directly. It is rebuilt in place rather
     * than replaced.
     */
    private List<NoteMessage> messages = new ArrayList<>();

    private BaseItemAdapter<NoteMessage> adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymessage;
    }

    /**
     * The loading state is skipped during a pull refresh because the pull header already shows
     * progress.
     */
    private void reloadMessages() {
        if (!mPtr.isRefreshing()) {
            showLoading();
        }
        // Only rows whose accountId equals the current member id are loaded.
        List<NoteMessage> list = App.getInstance().getDaoSession().getNoteMessageDao().queryBuilder()
                .where(NoteMessageDao.Properties.accountId.eq(UserPrefs.getInstance().getMemberId())).list();
        messages.clear();
        // newest messages first
        for (int i = 0; i < list.size(); i++) {
            // Copies in reverse order, so a query result of [a, b, c] fills messages as [c, b, a].
            messages.add(list.get(list.size() - i - 1));
        }

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
        // An empty list hides both edit and cancel. Otherwise edit is shown again, unless cancel
        // is visible, which means edit mode is still on.
        if (adapter.isEmpty()) {
            hideEditMenuItems();
        } else if (menu != null && menu.findItem(R.id.menu_edit) != null
                && (menu.findItem(R.id.menu_cancel) == null || !menu.findItem(R.id.menu_cancel).isVisible())) {
            menu.findItem(R.id.menu_edit).setVisible(true);
        }
    }


    /**
     * Ends whichever progress indicator was showing: the pull header if a refresh is running, and
     * the loading state in every case.
     */
    private void finishRefresh() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        hideLoading();
    }

    protected void hideEditMenuItems() {
        if (menu != null) {
            if (menu.findItem(R.id.menu_cancel) != null) {
                menu.findItem(R.id.menu_cancel).setVisible(false);
            }
            if (menu.findItem(R.id.menu_edit) != null) {
                menu.findItem(R.id.menu_edit).setVisible(false);
            }
        }
    }

    protected void hideCancelMenuItem() {
        if (null != menu && null != menu.findItem(R.id.menu_cancel)) {
            menu.findItem(R.id.menu_cancel).setVisible(false);
        }
    }

    @OnClick({R.id.btn_prev, R.id.btn_next})
    public void onClick(View view) {
        // Select-all marks every message selected and redraws the list; it does not leave edit
        // mode.
        if (view.getId() == R.id.btn_prev) {
            if (null != messages) {
                for (NoteMessage note : messages) {
                    note.setSelected(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (view.getId() == R.id.btn_next) {
            if (null != messages) {
                // Ids are gathered first so that an empty selection shows a tip instead of
                // deleting nothing.
                List<Long> noteids = new ArrayList<>();
                for (NoteMessage note : messages) {
                    if (note.isSelected()) {
                        noteids.add(note.getId());
                    }
                }
                if (noteids.isEmpty()) {
                    showErrorTip("还没有选择信息!");
                } else {
                    // Rows are deleted one at a time by primary key. reloadMessages then
                    // re-queries, so deleted rows leave the list and the edit item's visibility is
                    // updated.
                    for (Long id : noteids) {
                        App.getInstance().getDaoSession().getNoteMessageDao().deleteByKey(id);
                    }
                    reloadMessages();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setTitle("我的信息");
        initToolbar();
        // Starts the pull header, which calls onRefreshBegin and so performs the first load.
        mPtr.autoRefresh();
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Entering edit mode clears any old selection, so select-all and delete start from
                // nothing.
                if (item.getItemId() == R.id.menu_edit) {
                    if (null != messages) {
                        for (NoteMessage note : messages) {
                            note.setEditmodel(true);
                            note.setSelected(false);
                        }
                    }
                    menu.findItem(R.id.menu_cancel).setVisible(true);
                    menu.findItem(R.id.menu_edit).setVisible(false);
                    tabs.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                if (item.getItemId() == R.id.menu_cancel) {
                    if (null != messages) {
                        for (NoteMessage note : messages) {
                            note.setEditmodel(false);
                            note.setSelected(false);
                        }

                    }
                    menu.findItem(R.id.menu_cancel).setVisible(false);
                    menu.findItem(R.id.menu_edit).setVisible(true);
                    tabs.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                // Returning false reports the item as not consumed.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Cancel starts hidden and becomes visible only when edit mode is entered.
        hideCancelMenuItem();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initViews() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                messages.clear();
                reloadMessages();
            }
        });
        adapter = new BaseItemAdapter<NoteMessage>(this, R.layout.simple_notemessage_item, messages) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new NoteMessageViewHolder();
            }
        };
        mList.setAdapter(adapter);
        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        // Load more is off because all matching messages come from a single local query.
        mList.setCanLoadMore(false);
        // The empty view is shown whenever the adapter has no items.
        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("亲, 您目前没有信息~");

    }

    /**
     * Runs on the main thread, so reloadMessages can update views exactly as it does after a
     * button press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageChangedEvent messageEvent) {
        reloadMessages();
    }

}
