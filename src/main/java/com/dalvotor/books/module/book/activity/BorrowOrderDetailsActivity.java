/*
 * Shows one borrow order passed in the intent, fills it in at once from that copy, then refreshes
 * it and loads its delivery steps with two separate requests. The type extra picks the single
 * action button: cancel for 1, confirm receipt for 2, and return for 4, which opens
 * BorrowOrderReturnActivity. The button is hidden for any other type. Cancel and confirm close the
 * screen when the server agrees, and an IntValue naming the bookcase tab closes it too.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.bean.book.Deliver;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.book.holder.DeliverViewHolder;
import com.dalvotor.books.module.member.holder.BorrowViewHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One borrow order of MyBorrowListActivity's tab type: the order, its delivery progress, and what
 * the type allows: cancel (1, processing), confirm receipt (2, delivering), return (4, to return).
 */
public class BorrowOrderDetailsActivity extends TitleBaseActivity {

    /**
     * Starts as the intent copy and is replaced by the server copy when loadDetail returns one.
     */
    private Borrow borrow;
    /**
     * One row holder is reused to draw the order in the fixed layout at the top of the screen,
     * outside any list.
     */
    private BorrowViewHolder borrowHolder = new BorrowViewHolder();
    /**
     * The adapter reads this list directly, so loadDeliver refills it in place instead of
     * assigning a new list.
     */
    private List<Deliver> delivers = new ArrayList<>();
    private BaseItemAdapter<Deliver> adapter;

    public static void start(Context context, Borrow borrow, int type) {
        Intent starter = new Intent(context, BorrowOrderDetailsActivity.class);
        starter.putExtra("borrow", borrow);
        starter.putExtra("type", type);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrow = (Borrow) getIntent().getSerializableExtra("borrow");
        // With no type extra the value is 0, so the action button stays hidden.
        final int type = getIntent().getIntExtra("type", 0);

        setTitle("订单详情");
        initToolbar();

        ButterKnife.bind(borrowHolder, findViewById(R.id.ly_borrow));
        borrowHolder.bindView(0, this, borrow);
        adapter = new BaseItemAdapter<Deliver>(this, R.layout.simple_deliver_item, delivers) {
            @Override
            protected BaseItemHolder<Deliver> createHolder(Context context) {
                return new DeliverViewHolder();
            }
        };
        ((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);

        Button action = (Button) findViewById(R.id.btn_action);
        // For example, type 3 hides the button, while type 4 shows it as a return button.
        action.setVisibility(type == 1 || type == 2 || type == 4 ? View.VISIBLE : View.GONE);
        // Any type other than 1 and 2 gets the return label; it is only visible for 4.
        action.setText(type == 1 ? "取消订单" : type == 2 ? "确认签收" : "确认还书");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    cancelOrder();
                } else if (type == 2) {
                    confirmReceipt();
                } else {
                    BorrowOrderReturnActivity.start(BorrowOrderDetailsActivity.this, borrow);
                }
            }
        });

        // The two requests are independent and may finish in either order.
        loadDetail();
        loadDeliver();
    }

    private void loadDetail() {
        ApiClient.getPrimaryService().loadBorrowDetail(borrow.getId()).enqueue(new ErrorCallback<MySingleEnt<Borrow>>() {
            @Override
            public void onSuccess(MySingleEnt<Borrow> ent) {
                // A response without data keeps the order already on screen.
                if (ent.getData() != null) {
                    borrow = ent.getData();
                    borrowHolder.bindView(0, BorrowOrderDetailsActivity.this, borrow);
                }
            }
        });
    }

    private void loadDeliver() {
        ApiClient.getPrimaryService().loadDeliver(borrow.getId()).enqueue(new ErrorCallback<MyListEnt<Deliver>>() {
            @Override
            public void onSuccess(MyListEnt<Deliver> ent) {
                // Clearing first makes each load replace the steps rather than add to them.
                delivers.clear();
                delivers.addAll(ent.getDatas());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void cancelOrder() {
        ApiClient.getPrimaryService().cancelBorrowOrder(borrow.getId()).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onSuccess(BaseEnt data) {
                ToastUtils.showShort("订单已取消!");
                // The screen closes without sending any event, so an earlier list learns of the
                // cancel only if it reloads by itself.
                finish();
            }
        });
    }

    private void confirmReceipt() {
        ApiClient.getPrimaryService().confirmReceipt(borrow.getId()).enqueue(new ErrorCallback<BaseEnt>() {
            @Override
            public void onSuccess(BaseEnt data) {
                ToastUtils.showShort("确认收货成功!");
                finish();
            }
        });
    }

    /**
     * Priority 10 makes EventBus deliver this event here before lower-priority main-thread
     * subscribers. Choosing the bookcase tab closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value) {
        if (value.getValue() == R.id.tab_bookcase) {
            finish();
        }
    }
}
