/*
 * Shows one category of borrow records, chosen by the type argument, as a paged list with
 * pull-to-refresh and load-more. initView reads type and wires the handlers. loadData, refresh,
 * load-more and every onResume all lead to loadBorrows. Its callback replaces the list on page one
 * and appends on later pages, updates load-more, and posts a BorrowListLoadedEvent. While the view
 * exists, the fragment is also registered on the EventBus, so an IndexHolder event whose index
 * matches its type triggers a refresh.
 */
package com.dalvotor.books.module.member.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.event.BorrowListLoadedEvent;
import com.dalvotor.books.event.IndexHolder;
import com.dalvotor.books.module.book.activity.BorrowOrderDetailsActivity;
import com.dalvotor.books.module.member.activity.MyBorrowPjActivity;
import com.dalvotor.books.module.member.holder.BorrowViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class MyBorrowListFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.lv_books)
    LoadMoreListView mLvBooks;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    /**
     * Read from the arguments in initView. It is sent as the list filter, compared with
     * IndexHolder events, and when it equals 3 it changes which screen a click opens.
     */
    private int type = 0;

    private BaseItemAdapter<Borrow> adapter;

    private List<Borrow> borrows = new ArrayList<>();

    /**
     * Last page number confirmed by the server; load-more requests the page after it.
     */
    private int currentPage = 1;

    /**
     * 停止刷新
     */
    private void tryLoadData() {
        // The null checks let this run even if a response arrives after unbind has cleared the
        // views.
        if (null != mPtr && mPtr.isRefreshing()) mPtr.refreshComplete();
        if (null != mLvBooks && mLvBooks.getLoading()) mLvBooks.finishLoad();

        hideLoading();
    }

    /**
     * Stores type in the arguments that initView requires; a fragment created any other way makes
     * initView throw.
     */
    public static MyBorrowListFragment newInstance(int type) {
        MyBorrowListFragment f = new MyBorrowListFragment();
        Bundle bundle = new Bundle();
        //这里可以注入参数
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    private void loadBorrows(int page) {
        if (!mPtr.isRefreshing() && !mLvBooks.getLoading()) {
            showLoading();
        }
        // Requests 10 records per page, filtered by type.
        Call<MyListEnt<Borrow>> call = ApiClient.getPrimaryService().loadBorrowList(page, 10, type);
        call.enqueue(new ErrorCallback<MyListEnt<Borrow>>() {
            @Override
            public void onFailure(Call<MyListEnt<Borrow>> call, Throwable t) {
                super.onFailure(call, t);
                tryLoadData();
                // The loaded event is posted on failure as well as on success, so listeners are
                // told when every request ends.
                org.greenrobot.eventbus.EventBus.getDefault().post(new BorrowListLoadedEvent());
            }

            @Override
            public void onSuccess(MyListEnt<Borrow> result) {
                tryLoadData();
                // This local shadows the field, hence the qualified this on the next assignment.
                int currentPage = result.getPager().getCurrentPage();
                int totalPages = result.getPager().getTotalPages();

                MyBorrowListFragment.this.currentPage = currentPage;

                // A page-one result replaces the list and later pages append, so a refresh that
                // returns page 1 swaps out the old rows instead of adding to them.
                if (MyBorrowListFragment.this.currentPage <= 1) borrows.clear();
                borrows.addAll(result.getDatas());
                adapter.notifyDataSetChanged();

                // Load-more stays on until the last page: on page 1 of 2 it is on, and on page 2
                // of 2 it is off.
                if (null != mLvBooks) mLvBooks.setCanLoadMore(currentPage != totalPages);
                org.greenrobot.eventbus.EventBus.getDefault().post(new BorrowListLoadedEvent());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so IndexHolder events arrive only
        // while the view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Uses the stored page number, which is 1 until a response changes it.
        loadBorrows(currentPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_borrow_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Rejects a fragment created without the arguments bundle from newInstance.
        if (null == bundle) throw new IllegalArgumentException("必须使用newInstance实例化");
        type = bundle.getInt("type");

        //配置下拉刷新
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                // Nothing is cleared here; old rows stay visible until the page-one response
                // replaces them.
                loadBorrows(1);
            }
        });

        adapter = new BaseItemAdapter<Borrow>(getAppContext(), R.layout.simple_borrow_list_item, borrows) {
            @Override
            protected BaseItemHolder createHolder(Context context) {
                return new BorrowViewHolder();
            }
        };
        mLvBooks.setAdapter(adapter);
        //设置上拉加载
        mLvBooks.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBorrows(currentPage + 1);
            }
        });
        mLvBooks.setOnItemClickListener(this);

        //配置空视图
        mLvBooks.setEmptyView(mEmpty);
        mEmptyMessage.setText("亲, 还没有记录~");
    }

    @Override
    public void onDestroyView() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 事件类型与本列表类型相同时自动刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onBorrowOrderReloadEvent(IndexHolder holder) {
        // Only the instance whose type matches the event's index refreshes; the others ignore the
        // event.
        if (holder.getIndex() == type) {
            mPtr.autoRefresh();
        }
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
        if (position < borrows.size()) {
            Borrow borrow = borrows.get(position);
            // Type 3 opens MyBorrowPjActivity with the record; every other type opens the order
            // details screen with the record and the type.
            if (3 == type) {
                MyBorrowPjActivity.start(getAppContext(), borrow);
            } else {
                BorrowOrderDetailsActivity.start(getAppContext(), borrow, type);
            }
        }
    }

    @Override
    public void onResume() {
        // autoRefresh runs the refresh handler, so page one is reloaded each time the fragment
        // resumes.
        super.onResume();
        //自动刷新列表
        mPtr.autoRefresh();
    }
}
