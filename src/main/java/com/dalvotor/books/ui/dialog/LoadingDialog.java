/*
 * Shows a non-cancelable progress dialog whose content is only a small indeterminate spinner on a
 * background drawable. The dialog window is sized to wrap that content. The layout is built in
 * onCreate, after ProgressDialog's own setup, and replaces the default content.
 */
package com.dalvotor.books.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dalvotor.books.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        // The LoadingDialog style supplies the window look that the layout built below does not
        // set itself.
        super(context, R.style.LoadingDialog);
    }

    private void buildLayout(Context context) {
        // Neither the back key nor an outside touch closes it, so the caller must dismiss it once
        // loading ends.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        RelativeLayout ret = new RelativeLayout(context);
        ViewGroup.LayoutParams prm = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ret.setLayoutParams(prm);
        ret.setBackgroundResource(R.drawable.rc_dim);

        ProgressBar view = new ProgressBar(context);
        // 28dp is converted for the screen density; at density 2.0 this gives 56 pixels for both
        // width and height.
        int len = SizeUtils.dp2px(28.0F);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(len, len);
        view.setLayoutParams(lp);
        view.setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.loading));
        ret.addView(view);

        // Runs after super.onCreate, so this view replaces the content that ProgressDialog set up
        // there.
        setContentView(ret);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Wrap-content window size lets the dialog shrink to the spinner instead of spanning
            // the screen width.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout(getContext());
    }
}
