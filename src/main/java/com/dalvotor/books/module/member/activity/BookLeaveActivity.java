/*
 * Lists the books a member can keep and lets them pay for the chosen ones. A pull-to-refresh,
 * started automatically in onCreate, calls loadData, which fetches required and optional books
 * into leaves. updateSummary then rebuilds selectedIds and the count and price labels from each
 * item's selected flag. Submitting sends the selected ids as one comma-joined string to buyOrder,
 * then either opens PaymentWayActivity or posts a FlagTextHolder, which onPayResultEvent turns
 * into a toast and finish. Other EventBus handlers close the screen on a bookcase tab event and
 * refresh the summary on BookLeaveChangeEvent.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.book.BookLeaveListEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.BuyOrder;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.bean.book.BookLeave;
import com.dalvotor.books.event.BookLeaveChangeEvent;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookLeaveViewHolder;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookLeaveActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Ids of the selected items, rebuilt from leaves by updateSummary. Between a pull and its
     * response it still holds the earlier choice, which loadData uses to reselect optional items.
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Backing list shared with the adapter. It is only cleared and refilled in place, so the
     * adapter always sees the same instance.
     */
    private List<BookLeave> leaves = new ArrayList<>();
    private BaseItemAdapter<BookLeave> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookleave;
    }

    // ==================widget with @BindView start to here...
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    @BindView(R.id.lv_list)
    LoadMoreListView mList;

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    // 空view的占位符
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    // ==================end section

    protected void initViews() {
        mPtr.setLastUpdateTimeRelateObject(this);
        // Each pull clears the list at once, so rows stay empty while loadData waits for the
        // server.
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                leaves.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        // The adapter reads leaves directly, so every change to it must be followed by
        // notifyDataSetChanged.
        adapter = new BaseItemAdapter<BookLeave>(this, R.layout.simple_bookleave_item, leaves) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new BookLeaveViewHolder();
            }
        };

        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);
        mList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {

            }
        });

        mList.setEmptyView(mEmpty);
        mEmptyMessage.setText("亲, 您目前没有可以留存的图书~");

        // Runs while leaves is empty, so the labels start at 0 books and 0.00.
        updateSummary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        setTitle("图书留存");
        initToolbar();

        // initViews must run before this, because the refresh handler uses adapter, which
        // initViews creates.
        mPtr.autoRefresh();
    }

    /**
     * 图书留存介绍
     */
    @OnClick(R.id.tv_bookleave_des)
    public void onDesClick(View view) {
        SysSetting setting = UserPrefs.getInstance().getSetting();
        // Without a setting, or with an empty description, nothing is shown.
        if (setting == null || TextUtils.isEmpty(setting.getBuy_book_des())) {
            return;
        }

        ConfirmDialog.showMessage(getSupportFragmentManager(), setting.getBuy_book_des(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(View view) {

        if (view.getId() == R.id.btn_submit) {
            if (selectedIds.isEmpty()) {
                ToastUtils.showLong("您还没有选择留存的图书!");
                return;
            }

            showLoading();
            // For selected ids 7 and 9 the request carries "7,9". The loading indicator stays up
            // until one of the callbacks hides it.
            ApiClient.getPrimaryService().buyOrder(TextUtils.join(",", selectedIds)).enqueue(new ErrorCallback<MySingleEnt<BuyOrder>>() {
                @Override
                public void onFailure(retrofit2.Call<MySingleEnt<BuyOrder>> call, Throwable t) {
                    super.onFailure(call, t);

                    hideLoading();
                }

                @Override
                public void onSuccess(MySingleEnt<BuyOrder> result) {
                    hideLoading();
                    // When no payment is needed, the posted FlagTextHolder reaches
                    // onPayResultEvent below. Otherwise payment is handed to PaymentWayActivity
                    // with the order id and price.
                    if (!result.getData().isNeedPay()) {
                        // 不需要支付
                        EventBus.getDefault().post(new FlagTextHolder(true, result.getData().getOrderId()));
                    } else {
                        PaymentWayActivity.start(BookLeaveActivity.this, result.getData().getOrderId(), result.getData().getPrice());
                    }
                }
            });
        }
    }

    /**
     * Priority 10 makes EventBus deliver this before lower-priority main-thread subscribers of
     * IntValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value) {
        if (value.getValue() == R.id.tab_bookcase) {
            // 切换到书架页时关闭
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookLeaveChangeEvent(final BookLeaveChangeEvent event) {
        updateSummary();
        adapter.notifyDataSetChanged();
    }

    /**
     * The holder's contents are not read, so any FlagTextHolder received is treated as a finished
     * purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder holder) {
        ToastUtils.showShort("留存成功!");
        finish();
    }

    private void loadData() {
        // The dialog is skipped during a pull refresh, where the header already shows progress.
        if (!mPtr.isRefreshing()) {
            showLoading();
        }

        ApiClient.getPrimaryService().loadForceBuyList().enqueue(new ErrorCallback<BookLeaveListEnt>() {
            @Override
            public void onFailure(retrofit2.Call<BookLeaveListEnt> call, Throwable t) {
                super.onFailure(call, t);
                finishRefresh();
            }

            @Override
            public void onSuccess(BookLeaveListEnt result) {
                finishRefresh();
                // Cleared again so the list holds exactly this response's items.
                leaves.clear();

                // Required items are always marked forced and selected, so they count in every
                // summary.
                for (BookLeave leave : result.getData()) {
                    leave.setForce(true);
                    leave.setSelected(true);
                    leaves.add(leave);
                }
                // An optional item is selected only if its id was in selectedIds before this
                // response. updateSummary runs after both loops, so the old set is still intact
                // here.
                for (BookLeave leave : result.getOptDatas()) {
                    if (selectedIds.contains(leave.getId())) {
                        leave.setSelected(true);
                    }
                    leaves.add(leave);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                updateSummary();
            }
        });
    }

    /**
     * Closes whichever indicator loadData opened: the refresh header when refreshing, and
     * hideLoading in every case.
     */
    private void finishRefresh() {
        if (mPtr.isRefreshing()) {
            mPtr.refreshComplete();
        }
        hideLoading();
    }

    /**
     * Example: selected items priced 12.5 and 3 give "共留存:2本图书" and "小计:15.50元". Unselected items
     * add nothing.
     */
    private void updateSummary() {
        // Cleared first so the ids match exactly the selected items in leaves, with nothing
        // carried over from an earlier call.
        selectedIds.clear();

        double total = 0d;

        for (BookLeave leave : leaves) {
            if (leave.isSelected()) {
                selectedIds.add(leave.getId());
                total += leave.getDisPrice();
            }
        }

        tvCount.setText("共留存:" + selectedIds.size() + "本图书");
        tvPrice.setText(String.format("小计:%1$1.2f元", total));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Positions at or past leaves.size() are ignored, so only data rows open details.
        if (i < leaves.size()) {
            BookLeave leave = leaves.get(i);
            Intent intent = new Intent(BookLeaveActivity.this, BookDetailsActivity.class);
            intent.putExtra("bookId", leave.getBookId());
            // The book id goes in the bookId extra. The row's iv_picture is shared under the
            // transition_book_img name for the shared-element animation.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    BookLeaveActivity.this, view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
            ActivityCompat.startActivity(BookLeaveActivity.this, intent, compat.toBundle());
        }
    }
}
