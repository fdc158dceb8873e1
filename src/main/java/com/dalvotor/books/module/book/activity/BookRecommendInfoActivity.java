/*
 * Offers two routes to recommendations. One starts the assessment screen for a result and opens
 * BookRecommendActivity only if it returns RESULT_OK under request code 8001; the other opens
 * BookRecommendActivity directly.
 */
package com.dalvotor.books.module.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.module.member.activity.CepingStartActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

public class BookRecommendInfoActivity extends TitleBaseActivity {

    @BindView(R.id.btn_toceping)
    Button btnToCeping;

    @BindView(R.id.btn_toshowbooks)
    Button btnToShowBook;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookrecommandinfo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or an assessment that does not return RESULT_OK, leaves this
        // screen as it is.
        if(requestCode == 8001 && resultCode == Activity.RESULT_OK){
            launchActivity(BookRecommendActivity.class);
        }
    }

    @OnClick({R.id.btn_toceping, R.id.btn_toshowbooks})
    public void onClick(View v){
      if(v.getId() == R.id.btn_toceping) {
          // 8001 must match the code checked in onActivityResult, or a finished assessment will
          // not lead to the recommendation list.
          launchActivityForResult(CepingStartActivity.class, 8001);
      }

      if(v.getId() == R.id.btn_toshowbooks) {
          launchActivity(BookRecommendActivity.class);
      }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个性化推荐");
        initToolbar();
    }
}
