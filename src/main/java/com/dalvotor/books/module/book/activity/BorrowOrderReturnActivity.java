/*
 * Shows one borrow order from the intent and, on submit, asks the primary service for a return.
 * Success shows a one-button notice, and closing it either way finishes the screen. Failures are
 * left to ErrorCallback, and the screen stays open. Like the details screen, it closes when the
 * bookcase tab is chosen.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.talk.BorrowRetEnt;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.module.member.holder.BorrowViewHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks for the return of the books of one borrow order; the courier collects them on the next
 * delivery.
 */
public class BorrowOrderReturnActivity extends TitleBaseActivity {

    /**
     * Read once from the intent; only its id is sent with the return request.
     */
    private Borrow borrow;

    public static void start(Context context, Borrow borrow) {
        Intent starter = new Intent(context, BorrowOrderReturnActivity.class);
        starter.putExtra("borrow", borrow);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_order_return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        borrow = (Borrow) getIntent().getSerializableExtra("borrow");

        setTitle("还书");
        initToolbar();

        // A local holder is enough because the order is drawn once and never refreshed here.
        BorrowViewHolder borrowHolder = new BorrowViewHolder();
        ButterKnife.bind(borrowHolder, findViewById(R.id.ly_borrow));
        borrowHolder.bindView(0, this, borrow);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnBooks();
            }
        });
    }

    private void returnBooks() {
        // The response content is not used; reaching onSuccess is enough to confirm the request.
        ApiClient.getPrimaryService().loadBorrowReturn(borrow.getId()).enqueue(new ErrorCallback<BorrowRetEnt>() {
            @Override
            public void onSuccess(BorrowRetEnt data) {
                // Blank title and cancel label leave only the message and the single button;
                // confirming or dismissing both end the screen.
                ConfirmDialog.showWithButtons(getSupportFragmentManager(),
                        "", "还书请求提交成功。\n配送人员送书的同时会取回你手上的图书。请在配送人员上门时准备好要归还的图书。", "",
                        "知道了", true, new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * The same bookcase-tab close as the details screen, at the same priority, so both closes
     * arrive before lower-priority subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value) {
        if (value.getValue() == R.id.tab_bookcase) {
            finish();
        }
    }
}
