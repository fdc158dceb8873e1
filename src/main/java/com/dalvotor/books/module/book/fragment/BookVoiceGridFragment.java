/*
 * Shows a paged list of books with voice content, with pull-down refresh and pull-up loading, and
 * marks the book that is playing. The first lazy load and pull-down request page 1, and pull-up
 * requests the page after the last one the server reported. loadVoiceBooks replaces or appends
 * books according to the pager and turns pull-up off on the last page. EventBus play events,
 * received between onViewCreated and onDestroyView, set each book's playing flag by comparing its
 * voice path with the event's name.
 */
package com.dalvotor.books.module.book.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MyListEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.event.BookTag;
import com.dalvotor.books.module.book.activity.BookDetailsActivity;
import com.dalvotor.books.module.book.holder.BookVoiceViewHolder;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshHelper;
import com.dalvotor.books.ui.widget.pullrefresh.PullRefreshView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书籍列表页Fragment
 */
public class BookVoiceGridFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_view)
    PullRefreshView mRefreshView;
    @BindView(R.id.gv_datas)
    NoScrollListView mGvBooks;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    protected BaseItemAdapter<Book> adapter;
    protected List<Book> books = new ArrayList<>();

    /**
     * The page the server last reported; pull-up requests this plus one.
     */
    private int currentPage = 1;

    /**
     * Last play state taken from onPlayEvent; playingPath is compared with each book's voice path.
     */
    private String playingPath = "";
    private boolean playing = false;

    public static BookVoiceGridFragment newInstance() {
        BookVoiceGridFragment fragment = new BookVoiceGridFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookvoice_list;
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadVoiceBooks(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // newInstance always sets a bundle, so only a fragment created some other way fails here.
        if (args == null) {
            throw new IllegalArgumentException("必须使用newInstance实例化");
        }

        PullRefreshHelper.setup(mRefreshView, true, true);
        mRefreshView.setOnPullDownRefreshListener(new PullRefreshView.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down turns pull-up back on, because reaching the last page had turned it
                // off.
                mRefreshView.setPullUpEnabled(true);
                loadVoiceBooks(1);
            }
        });
        mRefreshView.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                // A failed pull-up leaves currentPage unchanged, so the next pull retries the same
                // page.
                loadVoiceBooks(currentPage + 1);
            }
        });

        adapter = new BaseItemAdapter<Book>(getHostActivity(), R.layout.simple_bookvoice_item, books) {
            @Override
            protected BaseItemHolder<Book> createHolder(Context context) {
                return new BookVoiceViewHolder();
            }
        };

        mGvBooks.setAdapter(adapter);
        // mEmpty takes the list's place while the adapter has no rows.
        mGvBooks.setEmptyView(mEmpty);
        mGvBooks.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of the data are ignored.
        if (position < books.size()) {
            Book book = books.get(position);
            BookDetailsActivity.launchWithTransitionOptions(getActivity(), view, book.getId(), false, true);
        }
    }

    /**
     * Runs on both response paths, so the refresh view and the overlay always stop.
     */
    protected void finishRefresh() {
        mRefreshView.stopRefresh();
        hideLoading();
    }

    private void loadVoiceBooks(final int page) {
        // The overlay shows on every load, including pull-down and pull-up.
        showLoading();
        ApiClient.getPrimaryService().loadVoiceBooks(page, 10)
                .enqueue(new ErrorCallback<MyListEnt<Book>>() {
                    @Override
                    public void onFailure(Call<MyListEnt<Book>> call, Throwable t) {
                        super.onFailure(call, t);
                        BookVoiceGridFragment.this.finishRefresh();
                    }

                    @Override
                    public void onSuccess(MyListEnt<Book> bookListEnt) {
                        BookVoiceGridFragment.this.finishRefresh();
                        int _currentPage = bookListEnt.getPager().getCurrentPage();
                        int _totalPage = bookListEnt.getPager().getTotalPages();
                        currentPage = _currentPage;
                        // A reported page of 1 or less replaces the list; for example, page 1
                        // clears and then adds, and page 2 appends.
                        if (1 >= currentPage) {
                            books.clear();
                        }
                        books.addAll(bookListEnt.getDatas());
                        adapter.notifyDataSetChanged();
                        // Using >= also turns pull-up off when the total is 0; for example, page 1
                        // of 0 pages.
                        mRefreshView.setPullUpEnabled(!(_currentPage >= _totalPage));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(BookTag bookTag) {
        playingPath = bookTag.getName();
        // When isKindThree is false, the loop below clears the playing flag on every book.
        playing = bookTag.isKindThree();
        for (Book book : books) {
            // A book is marked only when something is playing and its voice path equals the event
            // name; every book here must have voice data.
            book.setPlaying(playing && playingPath.equals(book.getVoiceData().getPath()));
        }
        adapter.notifyDataSetChanged();
    }
}
