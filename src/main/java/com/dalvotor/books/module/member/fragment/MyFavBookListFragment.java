/*
 * Shows the favourites list as a paged list with pull-to-refresh and load-more. initView registers
 * for EventBus events and wires the handlers. loadData and both gestures call loadFavs, whose
 * callback replaces the list on page one, appends later pages and switches load-more on or off. A
 * FavHolder event with a count of zero removes the matching favourite from the shared list. A
 * click opens the book's details with a shared-image transition.
 */
package com.dalvotor.books.module.member.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.member.FavListEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.member.Fav;
import com.dalvotor.books.event.FavHolder;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.member.holder.MyFavBookViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述：我的收藏列表
 * </p>
 */
public class MyFavBookListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_books)
    LoadMoreListView mLvBooks;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;
    /**
     * Built in initView over favs; the callbacks and the event handler call notifyDataSetChanged
     * on it.
     */
    private BaseItemAdapter<Fav> adapter;

    /**
     * Shared with the adapter and changed both by page loads and by FavHolder removals.
     */
    private List<Fav> favs = new ArrayList<>();

    /**
     * Last page number confirmed by the server; load-more requests the next one.
     */
    private int currentPage = 1;

    public static MyFavBookListFragment newInstance() {
        MyFavBookListFragment f = new MyFavBookListFragment();
        //这里可以注入参数
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * 结束刷新
     */
    private void stopRefreshing() {
        // Stops only the indicator that is running, so success, failure, refresh and load-more all
        // share this helper.
        if (mPtr.isRefreshing()) mPtr.refreshComplete();
        if (mLvBooks.getLoading()) mLvBooks.finishLoad();

        hideLoading();
    }

    private void loadFavs(int page) {
        // The general loading view is shown only when no pull or footer indicator is already
        // showing progress.
        if (!mPtr.isRefreshing() && !mLvBooks.getLoading()) {
            showLoading();
        }
        // Requests 10 favourites per page for the given page number.
        Call<FavListEnt> call = ApiClient.getPrimaryService().loadFavList(page, 10, 1);
        call.enqueue(new ErrorCallback<FavListEnt>() {
            @Override
            public void onFailure(Call<FavListEnt> call, Throwable t) {
                super.onFailure(call, t);
                stopRefreshing();
            }

            @Override
            public void onSuccess(FavListEnt result) {
                stopRefreshing();

                int currentPage = result.getPager().getCurrentPage();
                int totalPages = result.getPager().getTotalPages();

                MyFavBookListFragment.this.currentPage = currentPage;
                // A page-one result replaces the list and later pages append, so a refresh needs
                // no clearing of its own.
                if (MyFavBookListFragment.this.currentPage <= 1) favs.clear();

                favs.addAll(result.getFavs());
                adapter.notifyDataSetChanged();

                // Load-more stays on until the last page: on page 2 of 4 it is on, and on page 4
                // of 4 it is off.
                mLvBooks.setCanLoadMore(currentPage != totalPages);
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Uses the stored page number, which is 1 until a response changes it.
        loadFavs(currentPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_nosearchbar_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroyView, after super, so events arrive only
        // between these two points.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //配置下拉刷新
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                // The list is not cleared here; old rows stay until the page-one response replaces
                // them.
                loadFavs(1);
            }
        });


        adapter = new BaseItemAdapter<Fav>(getAppContext(), R.layout.simple_book_list_item, favs) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new MyFavBookViewHolder();
            }
        };
        mLvBooks.setAdapter(adapter);

        //配置空视图
        mLvBooks.setEmptyView(mEmpty);
        mEmptyMessage.setText("暂无图书");
        //设置上拉加载
        mLvBooks.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFavs(currentPage + 1);
            }
        });
        mLvBooks.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the data are ignored, so a click on any extra row cannot index
        // out of range.
        if (position < favs.size()) {
            Fav fav = favs.get(position);
            // The details screen is given the id of the book nested in the favourite.
            Book book = fav.getBook();
            Intent intent = new Intent(getActivity(), BookDetailsActivity.class);
            intent.putExtra("bookId", book.getId());
            // Uses the clicked row's iv_picture as a shared element under the transition_book_img
            // name, so the image animates into the details screen.
            android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    view.findViewById(R.id.iv_picture), getString(R.string.transition_book_img));
            android.support.v4.app.ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyFavReloadEvent(FavHolder holder) {
        // Only an event with a count of 0 that carries a favourite removes a row; List.remove
        // matches by equals, so a favourite that is not in the list leaves the list unchanged.
        if (0 == holder.getCount()) {
            if (null != holder.getFav()) {
                favs.remove(holder.getFav());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
