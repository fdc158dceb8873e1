/*
 * Reads the bag books and the order id from the launching intent, then shows the book count and
 * the covers in a grid. Tapping the address line opens the address picker, and the picker's choice
 * comes back through onMyAddressSelectEvent into address. The submit button runs confirmBorrow,
 * which refuses to go on until an address is set. It then sends the order id and the address
 * fields to the primary service, and on success makes the bag reload and closes this screen.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.member.MyAddress;
import com.dalvotor.books.bean.book.BookCart;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.event.AddressHolder;
import com.dalvotor.books.event.BookCartDatasChangeEvent;
import com.dalvotor.books.module.book.holder.BookCartImageViewHolder;
import com.dalvotor.books.module.member.activity.MyAddressSelectActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Places a borrow order: shows the bag books pre-saved under borrowId, takes the delivery address
 * chosen on MyAddressSelectActivity (posted as AddressHolder) and confirms the order with it.
 */
public class BorrowBookActivity extends TitleBaseActivity {

    /**
     * Id of the order already saved for these books; confirmBorrow sends only this id and the
     * address, not the books themselves.
     */
    private String borrowId;
    /**
     * Stays null until an AddressHolder arrives, and confirmBorrow stops with a toast while it is
     * null.
     */
    private MyAddress address;
    private TextView tvAddress;

    /**
     * The books travel as a Serializable extra, so BookCart objects must be serializable for the
     * intent to carry them.
     */
    public static void start(Context context, ArrayList<BookCart> bookCarts, String borrowId) {
        Intent starter = new Intent(context, BorrowBookActivity.class);
        starter.putExtra("bookCarts", bookCarts);
        starter.putExtra("borrowId", borrowId);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_book;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast back from the list put in by start; an intent built another way, without this
        // extra, would leave this null.
        ArrayList<BookCart> bookCarts = (ArrayList<BookCart>) getIntent().getSerializableExtra("bookCarts");
        borrowId = getIntent().getStringExtra("borrowId");

        setTitle("借阅");
        initToolbar();

        ((TextView) findViewById(R.id.tv_count)).setText("共借阅:" + bookCarts.size() + "本");
        ((GridView) findViewById(R.id.gv_books)).setAdapter(new BaseItemAdapter<BookCart>(this, R.layout.simple_book_image_item, bookCarts) {
            @Override
            protected BaseItemHolder<BookCart> createHolder(Context context) {
                return new BookCartImageViewHolder();
            }
        });
        // Kept as a field so the address event handler can show the chosen address here.
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only; the chosen address comes back later as an event, not as
                // an activity result.
                launchActivity(MyAddressSelectActivity.class);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBorrow();
            }
        });
    }

    private void confirmBorrow() {
        if (address == null) {
            ToastUtils.showShort("请选择收货地址!");
            return;
        }
        showLoading();
        // The address is sent as one string made by joining province, city, area and street with
        // no separators, followed by the phone and the recipient name.
        ApiClient.getPrimaryService().confirmBorrowAddress(borrowId,
                address.getProvince() + address.getCity() + address.getArea() + address.getAddress(),
                address.getPhone(), address.getName()).enqueue(new ErrorCallback<MySingleEnt<Borrow>>() {
            @Override
            public void onFailure(Call<MySingleEnt<Borrow>> call, Throwable t) {
                // The loading indicator is hidden before the base callback handles the error.
                hideLoading();
                super.onFailure(call, t);
            }

            @Override
            public void onSuccess(MySingleEnt<Borrow> ent) {
                hideLoading();
                ToastUtils.showShort("借阅成功!");
                // The bag reloads, without the books of this order.
                EventBus.getDefault().post(new BookCartDatasChangeEvent());
                finish();
            }
        });
    }

    /**
     * Runs on the main thread because it writes to tvAddress; each new choice replaces the last
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyAddressSelectEvent(AddressHolder holder) {
        address = holder.getAddress();
        tvAddress.setText(address.getDetails());
    }
}
