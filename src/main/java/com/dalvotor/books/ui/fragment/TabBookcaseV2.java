/*
 * Extends the base bag screen with an edit mode. onBtnEdit toggles the mode, which resets every
 * row's check and swaps the normal footer for the edit footer. The edit actions gather the checked
 * rows, send them to the primary service, and then leave edit mode and reload. Row checks made in
 * the list arrive as CartHolder events, which keep the select-all box in step. The base class owns
 * bookCarts, adapter, mCount and the loading; the re-declared subscribers pass their events to it
 * unchanged.
 */
package com.dalvotor.books.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookCartCountEnt;
import com.dalvotor.books.api.entity.member.FavEnt;
import com.dalvotor.books.bean.book.BookCart;
import com.dalvotor.books.event.BookCartChangeEvent;
import com.dalvotor.books.event.BookCartDatasChangeEvent;
import com.dalvotor.books.event.BoolValue;
import com.dalvotor.books.event.CartFlagHolder;
import com.dalvotor.books.event.CartHolder;
import com.dalvotor.books.event.CartOnly;
import com.dalvotor.books.event.UserLoginChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bag tab that MainActivity shows: TabBookcase with the views of TabBookcaseV2_ViewBinding,
 * whose edit mode checks rows to select all, remove from the bag or move to favourites. The
 * borrowing allowance text goes to tv_shopcar_status.
 */
public class TabBookcaseV2 extends TabBookcase {

    Button btnEdit;
    View divShopCar;
    TextView tvShopcarStatus;
    View divEdit;
    CheckBox editBtnCheckAll;

    private boolean editMode = false;

    @Override
    protected void initView() {
        super.initView();
        // This runs after super.initView, so it replaces whatever the base set there, and
        // tv_shopcar_status becomes the view held as mCount.
        mCount = tvShopcarStatus;
        editBtnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its new state is copied to
                // every row.
                for (BookCart bookCart : bookCarts) {
                    bookCart.setChecked(editBtnCheckAll.isChecked());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onBtnEdit() {
        setEditMode(!editMode);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (BookCart bookCart : bookCarts) {
            bookCart.setEditMode(editMode);
            // Checks are cleared both on entering and on leaving edit mode, so a selection never
            // survives a toggle; select-all is cleared to match.
            bookCart.setChecked(false);
        }
        editBtnCheckAll.setChecked(false);
        btnEdit.setText(editMode ? "完成" : "编辑");
        divShopCar.setVisibility(editMode ? View.GONE : View.VISIBLE);
        divEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private List<BookCart> getCheckedCarts() {
        List<BookCart> result = new ArrayList<>();
        for (BookCart bookCart : bookCarts) {
            if (bookCart.isChecked()) {
                result.add(bookCart);
            }
        }
        // An empty result comes back after the toast, and both callers then do nothing with it.
        if (result.isEmpty()) {
            ToastUtils.showShort("请选择图书!");
        }
        return result;
    }

    /**
     * Moves the checked books to the favourites: once every one is added, they leave the bag.
     */
    public void onEditBtnFav() {
        final List<BookCart> carts = getCheckedCarts();
        // This counts the requests still outstanding, held in a one-element array so the callbacks
        // can change it. With three books it goes 3, 2, 1, 0, and only the last success removes
        // all three. If any request never reaches onSuccess, the count stays above zero and
        // nothing leaves the bag.
        final int[] left = {carts.size()};
        for (BookCart bookCart : carts) {
            ApiClient.getPrimaryService().addFavorite(bookCart.getBookId(), 0).enqueue(new ErrorCallback<FavEnt>() {
                @Override
                public void onSuccess(FavEnt data) {
                    if (--left[0] == 0) {
                        removeCarts(carts);
                    }
                }
            });
        }
    }

    public void onEditBtnDelete() {
        List<BookCart> carts = getCheckedCarts();
        if (!carts.isEmpty()) {
            removeCarts(carts);
        }
    }

    private void removeCarts(List<BookCart> carts) {
        List<String> cartIds = new ArrayList<>();
        for (BookCart bookCart : carts) {
            cartIds.add(bookCart.getId());
        }
        // Ids are sent as one comma-separated string, e.g. "12,15". Only after the server answers
        // does the screen leave edit mode, and the list is then reloaded rather than edited
        // locally.
        ApiClient.getPrimaryService().removeCartItems(TextUtils.join(",", cartIds)).enqueue(new ErrorCallback<BookCartCountEnt>() {
            @Override
            public void onSuccess(BookCartCountEnt data) {
                setEditMode(false);
                loadData();
            }
        });
    }

    public void onBtnBorrow() {
        tryLoadData();
    }

    /**
     * A row checked or unchecked in edit mode: select-all shows whether every row is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartEditEvent(CartHolder event) {
        // This starts false for an empty bag, so select-all is not ticked when there is nothing to
        // select. Three rows with two checked also give false.
        boolean all = !bookCarts.isEmpty();
        for (BookCart bookCart : bookCarts) {
            all = all && bookCart.isChecked();
        }
        editBtnCheckAll.setChecked(all);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeOkEvent(BoolValue event) {
        // Any BoolValue event only redraws the rows from the current data.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartChangeEvent(BookCartChangeEvent event) {
        super.onBookCartChangeEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartDatasChangeEvent(BookCartDatasChangeEvent event) {
        super.onBookCartDatasChangeEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartRemoveEvent(CartOnly event) {
        super.onBookCartRemoveEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookCartSelectedEvent(CartFlagHolder cartFlagHolder) {
        super.onBookCartSelectedEvent(cartFlagHolder);
    }

    /**
     * Priority 10 makes this handler get the login change before lower-priority main-thread
     * subscribers to the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onUserLoginChangeEvent(UserLoginChangeEvent event) {
        super.onUserLoginChangeEvent(event);
    }
}
