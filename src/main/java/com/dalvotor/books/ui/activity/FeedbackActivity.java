/*
 * Feedback screen that sends the typed text to the server and closes on success, using
 * BaseActivity's loading dialog and tip toasts.
 */
package com.dalvotor.books.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.FeedbackEnt;

import retrofit2.Call;

public class FeedbackActivity extends TitleBaseActivity {
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.btn_add)
    public void onAddClick(View view) {
        // Empty text only shows an error tip; otherwise the loading dialog stays up until either
        // callback hides it.
        if (view.getId() == R.id.btn_add) {
            String content = etContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showErrorTip("您还没有留下任何意见!");
            } else {
                showLoading();
                ApiClient.getSecondaryService().submitFeedback(content).enqueue(new ErrorCallback<FeedbackEnt>() {
                    @Override
                    public void onFailure(Call<FeedbackEnt> call, Throwable t) {
                        super.onFailure(call, t);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(FeedbackEnt response) {
                        hideLoading();
                        // The tip uses BaseActivity's shared toast built on the application
                        // context, so it still shows after finish closes this screen.
                        showSuccessTip("感谢您的留言!");
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        initToolbar();
    }
}
