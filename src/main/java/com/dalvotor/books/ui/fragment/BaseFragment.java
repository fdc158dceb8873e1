/*
 * Base for the app's fragments: it inflates the layout a subclass names, binds its views with
 * ButterKnife, keeps the host activity between attach and detach, and offers helpers to start
 * activities, gate a screen on login, show one loading dialog and post toasts. The activity
 * reference stored in onAttach is what openActivity and getAppContext read, so those helpers
 * expect to run while the fragment is attached.
 */
package com.dalvotor.books.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.dialog.LoadingDialog;

/**
 * @Description:    BaseFragment 基本Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView, so the binding lasts exactly as long as the
     * fragment's view.
     */
    Unbinder unbinder;
    Activity activity;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must follow inflation so the looked-up views exist.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException; both onAttach
        // overloads store the same reference.
        this.activity = (Activity) context;
    }

    protected void openActivity(Class<? extends Activity> activityClass) {
        openActivity(activityClass, null);
    }

    protected void openActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        // The intent uses the stored activity as its context, so this needs the fragment to be
        // attached.
        Intent intent = new Intent(activity, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * When UserPrefs reports no login, the user goes to LoginActivity instead, and the requested
     * class is not passed along to it.
     */
    public void openIfLoggedIn(Class<? extends Activity> activityClass) {
        if (!UserPrefs.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(activityClass);
        }
    }

    protected Activity getHostActivity() {
        return activity;
    }

    protected Context getAppContext() {
        // After onDetach clears activity, this falls back to the App instance so callers still get
        // a context.
        return activity == null ? App.getInstance() : activity;
    }

    protected void showLoading() {
        // The dialog is created lazily and reused; hideLoading drops it, so the next call builds a
        // fresh one on the current activity.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Skips show when the dialog is already up, so overlapping loads do not show it twice.
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // Releases the view bindings
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    // Drops the host activity reference
    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
