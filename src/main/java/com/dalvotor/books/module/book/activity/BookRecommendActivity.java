/*
 * Shows a grid of recommended books under a header whose text and button depend on the user's
 * membership state. Two network requests run on their own. loadRecommendBooks refills the shared
 * books list that backs the grid adapter. checkMemberState fetches member info and passes a state
 * to applyMemberState, which rewrites memberState and the header views. Clicks are routed by
 * memberState to the login, membership or assessment screens, a reload either shows a dialog or
 * posts an event that leads back to loadRecommendBooks, and EventBus handlers react to login
 * changes, removal of a book by id and a tab switch that closes the screen.
 */
package com.dalvotor.books.module.book.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.book.RecommandBookEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.book.Book;
import com.dalvotor.books.bean.member.MemberInfo;
import com.dalvotor.books.event.BookRecommandReloadEvent;
import com.dalvotor.books.event.IntValue;
import com.dalvotor.books.event.TextHolder;
import com.dalvotor.books.event.UserLoginChangeEvent;
import com.dalvotor.books.module.book.holder.BookImageViewHolder;
import com.dalvotor.books.module.member.activity.CepingStartActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.base.BaseItemAdapter;
import com.dalvotor.books.ui.base.BaseItemHolder;
import com.dalvotor.books.ui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnItemClickListener so that item clicks on the grid arrive directly at onItemClick.
 */
public class BookRecommendActivity extends TitleBaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.footer)
    LinearLayout footer;

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.gv_datas)
    NoScrollGridView mGvBooks;

    /**
     * Null until initAdapter runs; loadRecommendBooks checks for null before notifying.
     */
    private BaseItemAdapter<Book> bookAdapter;

    /**
     * One list instance shared with the adapter. It is cleared, refilled and trimmed in place but
     * never reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private List<Book> books = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * 0 未登录
     * 1 非会员
     * 2 会员
     * 3 未付费会员
     */
    private int memberState = 0;
    /**
     * Holds the last member info from loadMemberInfo, and becomes null when a successful response
     * carries no data.
     */
    private MemberInfo memberInfo;
    @BindView(R.id.btn_test)
    Button btnTest;

    @BindView(R.id.btn_reload)
    Button btnReload;
    private boolean pending = false;

    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_emptymessage)
    TextView mEmptyMessage;

    /**
     * 判断是否有借阅中状态的借阅单
     * 如果有未归还的借阅单,则不加载更多的个性化推荐。
     */
    private boolean hasUnreturnedOrder = false;

    /**
     * Fetches recommendations asynchronously; the loading indicator shown here is hidden on both
     * success and failure.
     */
    private void loadRecommendBooks(){
        showLoading();

        ApiClient.getPrimaryService().loadRecommendedBooks().enqueue(new ErrorCallback<RecommandBookEnt>() {
            @Override
            public void onFailure(retrofit2.Call<RecommandBookEnt> call, Throwable t) {
                super.onFailure(call, t);
                dismissLoading();
            }
            @Override
            public void onSuccess(RecommandBookEnt data) {
                dismissLoading();
                // The list is cleared before the null check, so a response without datas empties
                // the grid while tvMore keeps its previous text.
                books.clear();
                // Read by onClick: while this is true, the reload button shows a dialog instead of
                // reloading.
                hasUnreturnedOrder = data.isErrtj();
                if(data.getDatas() != null){
                    books.addAll(data.getDatas());
                    // The count is taken after addAll, so six returned books give a message saying
                    // 6 books were recommended.
                    tvMore.setText("为您推荐了" + books.size() + "本书,请选择借阅");
                }
                // The adapter reads books directly, so notifying is enough to redraw; the check
                // skips this if initAdapter has not run.
                if(bookAdapter != null) {
                    bookAdapter.notifyDataSetChanged();
                }
            }

        });
    }


    private void dismissLoading(){
        hideLoading();
    }


    /**
     * When logged out, state 0 is applied at once. Otherwise the final state comes from
     * applyMemberState(memberState) in both callbacks, which turns it into 3 if the stored member has not
     * paid.
     */
    private void checkMemberState(){
        if(UserPrefs.getInstance().isLoggedIn() == false){
            applyMemberState(0);
            header.setVisibility(View.VISIBLE);
        }else{
            ApiClient.getPrimaryService().loadMemberInfo().enqueue(new ErrorCallback<MySingleEnt<MemberInfo>>(){
                @Override
                public void onFailure(retrofit2.Call<MySingleEnt<MemberInfo>> call, Throwable t) {
                    // A failed request counts as a logged-in non-member (1), or as 0 if the user
                    // has logged out meanwhile; applyMemberState can still turn either into 3.
                    memberState = (UserPrefs.getInstance().isLoggedIn())? 1: 0;
                    header.setVisibility(View.VISIBLE);
                    applyMemberState(memberState);
                }

                @Override
                public void onSuccess(MySingleEnt<MemberInfo> data) {

                    MemberInfo d = data.getData();
                    memberInfo = d;
                    // Any non-null member info counts as a member (2). The header visibility set
                    // here is replaced by applyMemberState a few lines later.
                    if (d != null) {
                        memberState                     = 2;
                        header.setVisibility(View.GONE);
                    }else{
                        memberState = (UserPrefs.getInstance().isLoggedIn())? 1: 0;
                        header.setVisibility(View.VISIBLE);
                    }

                    applyMemberState(memberState);
                }
            });
        }
    }


    @OnClick({R.id.btn_test, R.id.btn_reload})
    public void onClick(View v){
        // Dispatches on memberState: 0 opens login, 1 opens membership levels, and every other
        // value opens the assessment start screen. For example, an unpaid member in state 3 lands
        // on CepingStartActivity.
        if (v.getId() == R.id.btn_test) {
            if (memberState == 0) {
                launchActivity(LoginActivity.class);
            }
            else if (memberState == 1) { // 普通用户
                launchActivity(MemberLevelActivity.class);
                return;
            }
            else { // 会员 进入测评
                launchActivity(CepingStartActivity.class);
            }
        }

        if(v.getId() == R.id.btn_reload){
            // The flag comes from the last recommendation response; while it is true, no reload
            // event is posted.
            if (hasUnreturnedOrder) {
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage("你还没借书或有未收货的借阅订单，暂无法进行更多推荐。本次借阅完成后，我们会再次为您推荐。")
                        .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return;
            }

            // Posting the event rather than calling loadRecommendBooks directly reaches every
            // subscriber of this event, including onBookRecommandReloadEvent here while this
            // activity is registered.
            org.greenrobot.eventbus.EventBus.getDefault().post(new BookRecommandReloadEvent());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookrecommend_grid;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // Recommendations load whether or not the user is logged in. Member info is fetched only
        // when logged in; otherwise the header is simply shown.
        loadRecommendBooks();

        if(UserPrefs.getInstance().isLoggedIn()){
            checkMemberState();
        }else{
            header.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Binds the grid to books through BaseItemAdapter with one BookImageViewHolder per item, shows
     * mEmpty while the adapter has no items, and sends item clicks to onItemClick.
     */
    protected void initAdapter() {
        bookAdapter = new BaseItemAdapter<Book>(this, R.layout.simple_book_image_item, books) {
           @Override
           protected BaseItemHolder<Book> createHolder(Context context){
               return new BookImageViewHolder();
           }
        };
       mGvBooks.setAdapter(bookAdapter);
       mGvBooks.setEmptyView(mEmpty);
       mGvBooks.setOnItemClickListener(this);
    }


    /**
     * Reloads the list whenever a BookRecommandReloadEvent arrives, whether it came from the
     * reload button or from another poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookRecommandReloadEvent(BookRecommandReloadEvent event){
        loadRecommendBooks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAdapter and applyMemberState use the bound views mGvBooks, header and btnReload, so
        // these must already be assigned at this point.
        initAdapter();
        setTitle("推荐书单");
        initToolbar();

        // 根据不同的用户切换各种状态
        applyMemberState(0);
        // applyMemberState(0) has already set the logged-out header, so the screen has content
        // while this request waits on the network.
        checkMemberState();

    }

    /**
     * 用户登陆后重新渲染页面样式;
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginChangeEvent(UserLoginChangeEvent value){
        if (UserPrefs.getInstance().isLoggedIn()) { // 用户登陆后直接刷新
            checkMemberState();
        }else{
            // memberState is reset here, but applyMemberState still yields 3 if UserPrefs keeps a
            // stored member who has not paid.
            memberState = 0;
            applyMemberState(memberState);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoRecommandAddEvent(TextHolder holder){
        // Removes one book whose id equals the posted text. The loop does not break, so with
        // duplicate ids the last match goes; with no match the list is unchanged, but the grid is
        // still refreshed.
        String bookid = holder.getText();
        Book tempBook = null;
        for (Book book : books) {
            if(book.getId().equals(bookid))
                tempBook = book;
        }
        if (tempBook != null) {
            books.remove(tempBook);
        }
        bookAdapter.notifyDataSetChanged();
    }


    /**
     * Priority 10 places this ahead of lower-priority IntValue subscribers on the main thread; an
     * event for the bookcase tab closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onEvent(IntValue value){
        if(value.getValue() == R.id.tab_bookcase){
            this.finish();
        }
    }

    /**
     * Hides btnReload and header first, then each state shows only what it needs. A stored member
     * who has not paid overrides status: for example, status 2 from the server with isPay() false
     * becomes 3, so the header shows the open-membership text and btnReload stays hidden. Only
     * state 2 shows btnReload, and a value outside 0 to 3 leaves both hidden and the texts
     * unchanged.
     */
    public void applyMemberState(int status){
        btnReload.setVisibility(View.GONE);
        header.setVisibility(View.GONE);

        Member member = UserPrefs.getInstance().getMember();

        if(member!= null && !member.isPay()){
            memberState = 3;
        }else{
            memberState = status;
        }

        if(memberState == 0){
            header.setVisibility(View.VISIBLE);
            tvTitle.setText("已从数万册图书中为您推荐了几本书籍; 登录并加入书友汇会员,我们将为您推荐更加适读的书目。");
            btnTest.setText("立即登录");
            return;
        }

        if(memberState == 1){
            header.setVisibility(View.VISIBLE);
            tvTitle.setText("您还不是会员，暂时无法享受个性化荐书服务。加入会员后我们将从数万册图书中为您精选适读的书目.");
            btnTest.setText("加入会员");
            return;
        }

        if(memberState == 2){
            header.setVisibility(View.GONE);
            tvTitle.setText("尊敬的会员，已经根据您填写的个性化内容，为您推荐了一些书目。");
            btnTest.setText("更新资料");
            btnReload.setVisibility(View.VISIBLE);
        }

        if(memberState == 3){
            header.setVisibility(View.VISIBLE);
            tvTitle.setText("已从数万册图书中为您推荐了几本书籍；加入书友汇会员，进入荐书功能，我们将为您的孩子量身定制个性化书单。");
            btnTest.setText("开通会员");
            return;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into books, the list given to the adapter in initAdapter;
        // the clicked view is passed along for the transition.
        BookDetailsActivity
            .launchWithTransition(
            this, view, books.get(position).getId());
    }
}
