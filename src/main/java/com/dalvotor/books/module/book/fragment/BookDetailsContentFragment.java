/*
 * Shows one book's details: its ages, subject, description text converted from HTML, and a list of
 * pictures that open in an image browser when tapped. initView reads the book id from the
 * arguments and builds the picture adapter over pics. loadData then requests the detail from the
 * primary service, and a success fills the text views and adds the picture URLs. On failure only
 * ErrorCallback's own handling runs, and the screen is left unchanged. The "more" button lifts the
 * description's line limit.
 */
package com.dalvotor.books.module.book.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.book.BookEnt;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.module.book.holder.ImageViewHolder;
import com.dalvotor.books.ui.activity.ImageBrowserActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.fragment.LazyLoadFragment;
import com.dalvotor.books.ui.widget.NoScrollListView;
import com.dalvotor.books.util.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class BookDetailsContentFragment extends LazyLoadFragment {

    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.tv_theme)
    TextView theme;
    @BindView(R.id.tv_content)
    TextView content;
    @BindView(R.id.lv_pics)
    NoScrollListView lvPics;

    /**
     * Declared as List but created as an ArrayList, which is what lets the click handler cast it
     * for the image browser.
     */
    List<String> pics = new ArrayList<>();
    BaseItemAdapter<String> picsAdapter;


    private String bookId;

    /**
     * Shows no loading indicator and does not stop one; the views are only touched after a
     * successful response.
     */
    private void tryLoadData(){
        ApiClient.getPrimaryService().loadBookDetail(bookId)
                .enqueue(new ErrorCallback<BookEnt>(){
                    @Override
                    public void onFailure(Call<BookEnt> e, Throwable throwable) {
                        super.onFailure(e, throwable);

                    }
                    @Override
                    public void onSuccess(BookEnt model) {

                        // A response without a book changes nothing, so the views keep their
                        // layout defaults.
                        if(model.getBook() != null){
                            Book book = model.getBook();
                            // Concatenating with "" passes a String, so a numeric value is never
                            // taken as a string resource id and a null value prints as "null".
                            age.setText(""+book.getAges());
                            theme.setText(""+book.getSubject());
                            content.setText(UrlRouter.htmlToText(book.getInfo()));
                            // The picture URLs are added to pics, and the adapter is then notified
                            // so the list redraws.
                            pics.addAll(book.getPics());
                            picsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void loadData() {
        super.loadData();
        tryLoadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookdetails_content;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // The book id must come from the "bookid" argument; without arguments this fails at once.
        if (bundle == null)
            throw new IllegalArgumentException("必须使用newInstance实例化");
        bookId = bundle.getString("bookid");

        picsAdapter = new BaseItemAdapter<String>(getAppContext(), R.layout.simple_image_item, pics) {
            @Override
            protected BaseItemHolder<String> createHolder(Context context) {
                return new ImageViewHolder();
            }
        };
        lvPics.setAdapter(picsAdapter);
        lvPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into pics, so the browser opens at the tapped picture.
                ImageBrowserActivity.start(getAppContext(), (ArrayList<String>) pics, position);
            }
        });

    }


    @OnClick(R.id.tv_more)
    public void onMoreClick(View view) {
        // Integer.MAX_VALUE removes the line limit; the button then hides itself because it has
        // nothing left to expand.
        content.setMaxLines(Integer.MAX_VALUE);
        view.setVisibility(View.GONE);
    }
}
