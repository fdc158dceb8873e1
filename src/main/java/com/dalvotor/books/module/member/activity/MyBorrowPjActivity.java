/*
 * Collects a service rating for one borrow. The Borrow arrives as a serializable "borrow" extra;
 * three StarBars gather scores, and a text field gathers a comment. The save button submits them
 * to the server. On success it shows a tip, posts IndexHolder(2) on EventBus and closes the
 * screen.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.bean.book.Borrow;
import com.dalvotor.books.event.IndexHolder;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.StarBar;

import org.greenrobot.eventbus.EventBus;

public class MyBorrowPjActivity extends TitleBaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Borrow must be Serializable, both for putExtra here and for the getSerializable cast in
     * onCreate.
     */
    public static void start(Context context, Borrow borrow) {
        Intent starter = new Intent(context, MyBorrowPjActivity.class);
        starter.putExtra("borrow", borrow);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_pj;
    }

    @BindView(R.id.starBarFw)
    StarBar starBarFw;

    @BindView(R.id.starBarWl)
    StarBar starBarWl;

    @BindView(R.id.starBarSp)
    StarBar starBarSp;

    /**
     * Starts empty and stays so if the borrow extra is missing; this is the id sent with the
     * comment.
     */
    private String borrowId = "";
    private Borrow borrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("borrow")) {
                borrow = (Borrow) extras.getSerializable("borrow");
                if (borrow != null) {
                    borrowId = borrow.getId();
                }
            }
        }

        if (borrow == null) {
            showErrorTip("错误!");
            finish();
        }

        setTitle("服务评价");
        initToolbar();

        starBarFw.setScale(2);
        starBarWl.setScale(2);
        starBarSp.setScale(2);

        starBarFw.setIntegerMark(true);
        starBarWl.setIntegerMark(true);
        starBarSp.setIntegerMark(true);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick(View view) {
        // The id check limits the method to the save button even if it were bound to other views.
        if (view.getId() == R.id.btn_save) {
            String content = etContent.getText().toString();

            // Any bar left at zero blocks submission, while the comment text may be empty.
            if (starBarFw.getStarMark() == 0 || starBarWl.getStarMark() == 0 || starBarSp.getStarMark() == 0) {
                showErrorTip("请输入评分");
                return;
            }

            // The float marks are truncated to int for the request, so 3.0 becomes 3 and 3.5 would
            // also become 3.
            ApiClient.getPrimaryService().submitBorrowComment(borrowId,
                    content,
                    (int) starBarFw.getStarMark(),
                    (int) starBarWl.getStarMark(),
                    (int) starBarSp.getStarMark())
                    .enqueue(new ErrorCallback<BaseEnt>() {
                        // Only this success path closes the screen; no failure override is given
                        // here.
                        @Override
                        public void onSuccess(BaseEnt ent) {
                            showSuccessTip("评价成功");
                            EventBus.getDefault().post(new IndexHolder(2));
                            finish();
                        }
                    });
        }
    }
}
