/*
 * Hosts the four bottom tabs, a right-side filter drawer and two badge counters. setupTabs builds
 * the map from radio button id to fragment, reusing tagged fragments after recreation, then posts
 * a check of the saved or home tab. The RadioGroup listener sends every check to showFragment,
 * which adds, shows and hides fragments and records currentTab. The cart badge comes from a server
 * call and the message badge from a local NoteMessage query; both refresh when content is ready
 * and on login change. The filter list is filled from the server once, and submitting posts the
 * chosen filters as a PairListHolder event.
 */
package com.dalvotor.books.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.book.BookCartCountEnt;
import com.dalvotor.books.api.entity.book.BookFilterEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.AppManager;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.event.CountValue;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.event.MessageCountEvent;
import com.dalvotor.books.event.MessageHolder;
import com.dalvotor.books.event.PairListHolder;
import com.dalvotor.books.event.SearchPanelShowEvent;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.gen.dao.NoteMessageDao;
import com.dalvotor.books.service.SoundService;
import com.dalvotor.books.service.TaskService;
import com.dalvotor.books.ui.adapter.BookFilterAdapter;
import com.dalvotor.books.ui.fragment.TabBookcaseV2;
import com.dalvotor.books.ui.fragment.TabBooks;
import com.dalvotor.books.ui.fragment.TabHome;
import com.dalvotor.books.ui.fragment.TabMine;
import com.dalvotor.books.ui.widget.BookFilterView;
import com.dalvotor.books.ui.widget.StatusBarHelper;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 程序主界面
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tabs)
    RadioGroup tabsView;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;

    @BindView(R.id.lv_book_filters)
    ListView lvBookFilters;

    /**
     * Stays null until the first successful loadBookFilters, so the clear, submit and apply paths
     * check it before use.
     */
    private BookFilterAdapter filterAdapter;

    @BindView(R.id.dl_left)
    DrawerLayout mDrawerLayout;

    /**
     * Set true once filters arrive, or when the drawer opens with a non-empty adapter.
     */
    private boolean filtersLoaded = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts such as a service or the
     * application, which cannot start an activity into an existing task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);

        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(starter);
    }

    /**
     * Keyed by the tab radio button ids; currentTab holds the id of the shown tab, with -1 meaning
     * none is shown yet.
     */
    private SparseArrayCompat<Fragment> fragmentMap = new SparseArrayCompat<>();
    private int currentTab = -1;

    /**
     * Must run after ButterKnife.bind because it uses tabsView; clearing the map first drops
     * fragments from an earlier call.
     */
    private void setupTabs(Bundle savedInstanceState) {
        fragmentMap.clear();

        Fragment fragment1 = null;
        Fragment fragment2 = null;
        Fragment fragment3 = null;
        Fragment fragment4 = null;
        // After recreation the FragmentManager restores fragments under the tags that showFragment
        // assigns, so reusing them avoids a second copy in the container.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            fragment1 = fm.findFragmentByTag("tab_home");
            fragment2 = fm.findFragmentByTag("tab_bookcase_v2");
            fragment3 = fm.findFragmentByTag("tab_books");
            fragment4 = fm.findFragmentByTag("tab_mine");
        }
        fragment1 = fragment1 != null ? fragment1 : new TabHome();
        fragment2 = fragment2 != null ? fragment2 : new TabBookcaseV2();
        fragment3 = fragment3 != null ? fragment3 : new TabBooks();
        fragment4 = fragment4 != null ? fragment4 : new TabMine();

        fragmentMap.put(R.id.tab_home, fragment1);
        fragmentMap.put(R.id.tab_bookcase, fragment2);
        fragmentMap.put(R.id.tab_books, fragment3);
        fragmentMap.put(R.id.tab_mine, fragment4);

        // Reads the id written to key_index by onSaveInstanceState; -1 on a fresh start.
        currentTab = savedInstanceState == null ? -1 : savedInstanceState.getInt("key_index", -1);

        tabsView.setOnCheckedChangeListener(this);

        // Deferred until the decor view's queue runs it, after onCreate returns; checking the
        // button fires onCheckedChanged and so showFragment.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ((RadioButton) findViewById(currentTab == -1 ? R.id.tab_home : currentTab)).setChecked(true);
                tabsView.check(currentTab != -1 ? currentTab : R.id.tab_home);
            }
        });
    }

    private void showFragment(int tabId) {
        // Returns when the tab is already shown or the activity is going away; isDestroyed exists
        // only from API 17, hence the version check.
        if (currentTab == tabId || isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        Fragment fragment = fragmentMap.get(tabId);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // These tags must match the ones setupTabs looks up, or a recreated activity would add
        // fresh fragments beside the restored ones.
        if (!fragment.isAdded()) {
            String tag = "";
            if (fragment instanceof TabHome)
                tag = "tab_home";
            else if (fragment instanceof TabBooks)
                tag = "tab_books";
            else if (fragment instanceof TabBookcaseV2)
                tag = "tab_bookcase_v2";
            else if (fragment instanceof TabMine)
                tag = "tab_mine";
            transaction.add(R.id.container, fragment, tag);
        }

        transaction.show(fragment);
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);

        // Hides the previous tab; on the first call currentTab is -1, the map returns null and
        // nothing is hidden.
        fragment = fragmentMap.get(currentTab);
        if (fragment != null && !fragment.isHidden()) {
            transaction.hide(fragment);
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        // Allowing state loss lets a switch that arrives after onSaveInstanceState still run, at
        // the cost of that change possibly not being saved.
        transaction.commitAllowingStateLoss();
        // Running the transaction now makes isAdded and isHidden accurate on the next call.
        getSupportFragmentManager().executePendingTransactions();//立即执行
        // Updated only after the hide step, which needed the old id.
        currentTab = tabId;

        //停止播放音乐
        SoundService.stop("");
    }

    /**
     * Resets the badge first, so a logged-out user sees it hidden.
     */
    private void updateMessageCount() {
        tvMessageCount.setText("0");
        tvMessageCount.setVisibility(View.INVISIBLE);
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }

        // Counts unread rows for the current member id; for example 3 unread shows "3", and 0
        // leaves the badge hidden.
        long count = App.getInstance().getDaoSession().getNoteMessageDao().queryBuilder()
                .where(NoteMessageDao.Properties.accountId.eq(UserPrefs.getInstance().getMemberId())).where(NoteMessageDao.Properties.read.eq(false)).count();
        if (count > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(count + "");
        } else {
            tvMessageCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showFragment(checkedId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * bind must come before setupTabs, which reads the bound tabsView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        AppManager.addActivity(this);

        setupTabs(savedInstanceState);

        // Locked closed so the filter drawer cannot be swiped open; it opens only through
        // openDrawer in the event handlers.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (StatusBarHelper.hasNotch(this)) {
            StatusBarHelper.setNotchPadding(findViewById(android.R.id.content));
        }

        TaskService.startCheckUpdate(false);
    }

    /**
     * Loads the filters, the cart count and the unread message count.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();

        loadBookFilters();

        loadCartCount();

        updateMessageCount();//更新最新的消息数量
    }

    /**
     * The event value is a tab id; -1 selects home through selectTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue message) {
        selectTab(message.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(MessageCountEvent event) {
        updateMessageCount();
    }

    /**
     * Clears the cart badge and reloads both counts for the new login state. When logged in with a
     * non-empty client id it also sends that id to the secondary service, only logging the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onUserLoginChangeEvent(UserLoginChangeEvent e) {
        tvCount.setText("0");
        tvCount.setVisibility(View.INVISIBLE);

        loadCartCount();

        updateMessageCount();//更新最新的消息数量

        if (UserPrefs.getInstance().isLoggedIn() && !TextUtils.isEmpty(UserPrefs.getInstance().getClientId())) {
            ApiClient.getSecondaryService().updateClientId(UserPrefs.getInstance().getClientId()).enqueue(new ErrorCallback<BaseEnt>() {
                @Override
                public void onFailure(retrofit2.Call<BaseEnt> call, Throwable error) {
                    Logger.d("update client id failure:");
                }

                @Override
                public void onSuccess(BaseEnt notUsed) {
                    Logger.d("update client id success:");
                }
            });
        }
    }

    /**
     * Hides the badge up front; when logged out it stays hidden, otherwise the callback sets it,
     * for example a total of 5 shows "5".
     */
    private void loadCartCount() {
        tvCount.setVisibility(View.INVISIBLE);

        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }
        ApiClient.getPrimaryService().loadCartCount().enqueue(new ErrorCallback<BookCartCountEnt>() {
            @Override
            public void onSuccess(BookCartCountEnt ent) {
                int count = ent.getTotalCnt();
                if (count > 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(count + "");
                } else {
                    tvCount.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the checked tab id so setupTabs and onRestoreInstanceState can read it back.
        outState.putInt("key_index", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getInt("key_index", -1);
        showFragment(currentTab);//最新状态
    }

    /**
     * setIntent makes later getIntent calls return the newest intent instead of the one that
     * created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Maps -1 to home. Checking the button afterwards fires onCheckedChanged, whose showFragment
     * call returns early because currentTab already equals tabId.
     */
    public void selectTab(int tabId) {
        tabId = tabId == -1 ? R.id.tab_home : tabId;
        showFragment(tabId);
        ((RadioButton) findViewById(tabId)).setChecked(true);
    }

    /**
     * Back first closes an open filter drawer; otherwise it exits the whole app through
     * AppManager, not just this activity.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
            return;
        }
        AppManager.exitApp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBEvent(SearchPanelShowEvent holder) {
        if (!filtersLoaded && filterAdapter != null && filterAdapter.getCount() > 0) {
            filtersLoaded = true;
        }

        mDrawerLayout.openDrawer(Gravity.RIGHT, true);
    }

    /**
     * Clear resets the adapter's selections; submit applies them, if the filters have loaded, and
     * always closes the drawer.
     */
    @OnClick({R.id.btn_clear, R.id.btn_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_clear && filterAdapter != null) {
            filterAdapter.clear();
        }
        if (view.getId() == R.id.btn_submit) {
            if (filterAdapter != null) {
                applyFilters();
            }
            mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
        }
    }

    /**
     * Sends the app version code with the request. The adapter is created only once, so a later
     * load does not replace the list.
     */
    private void loadBookFilters() {
        ApiClient.getPrimaryService().loadBookTypes(com.blankj.utilcode.util.AppUtils.getAppVersionCode()).enqueue(new ErrorCallback<BookFilterEnt>() {
            @Override
            public void onSuccess(BookFilterEnt entity) {
                if (filterAdapter == null) {
                    filterAdapter = new BookFilterAdapter(getApplicationContext(), entity.getTypes());
                    lvBookFilters.setAdapter(filterAdapter);
                }
                filtersLoaded = true;
            }
        });

    }

    /**
     * Needs filterAdapter to be non-null. Each row is built through getView with no recycled view
     * and read for its selection; null selections are skipped, and the rest are posted as one
     * PairListHolder.
     */
    public void applyFilters() {
        List<Pair<String, String>> filterParams = new ArrayList<>();
        for (int i = 0; i < filterAdapter.getCount(); i++) {
            BookFilterView view = (BookFilterView) filterAdapter.getView(i, null, lvBookFilters);
            Pair<String, String> data = view.getBookFilterData();
            if (data != null) {
                filterParams.add(data);
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new PairListHolder(filterParams));
        mDrawerLayout.closeDrawer(Gravity.RIGHT, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchPanelShowEvent(SearchPanelShowEvent message) {
        if (!filtersLoaded && filterAdapter != null && filterAdapter.getCount() > 0) {
            filtersLoaded = true;
        }

        mDrawerLayout.openDrawer(Gravity.RIGHT, true);

    }

    /**
     * Removing the sticky event makes each message handled once rather than delivered again on
     * re-registration. The stored message is marked read before its URL is routed, so the unread
     * count no longer includes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10, sticky = true)
    public void onEvent(MessageHolder message) {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(message);

        NoteMessage msg = message.getMessage();

        if (msg == null) return;

        // 已读
        NoteMessage noteMessage = App.getInstance().getDaoSession().getNoteMessageDao().load(msg.getId());
        noteMessage.setRead(true);
        App.getInstance().getDaoSession().getNoteMessageDao().update(noteMessage);

        UrlRouter.routeUrl(this, msg.getUrl());

    }

    /**
     * Sets the cart badge straight from the event without a server call; a count of 0 or less
     * shows "0" hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartCountEvent(CountValue countValue) {
        if (countValue == null) {
            return;
        }

        if (countValue.getCount() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(countValue.getCount() + "");
        } else {
            tvCount.setText("0");
            tvCount.setVisibility(View.INVISIBLE);
        }
    }
}
