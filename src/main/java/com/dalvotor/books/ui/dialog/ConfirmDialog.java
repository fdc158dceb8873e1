/*
 * Shows a modal confirmation dialog that callers reach only through the static show methods. Each
 * overload fills in defaults and passes them down to showWithIcon: an empty title, empty button
 * labels, a visible cancel button and a default icon. showWithIcon packs the options into the
 * arguments Bundle, attaches the listener and shows the fragment. onCreateView inflates and binds
 * the views, and onViewCreated fills them from the Bundle. A button click dismisses the dialog and
 * then notifies the listener, and onDestroyView releases the bindings.
 */
package com.dalvotor.books.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvotor.books.R;

public class ConfirmDialog extends DialogFragment {

    @BindView(R.id.tips_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ly_cancel)
    LinearLayout lyCancel;
    @BindView(R.id.ly_confirm)
    LinearLayout lyConfirm;

    /**
     * Set in onCreateView and released in onDestroyView; it holds the only reference to the
     * binding that fills the annotated fields above.
     */
    Unbinder unbinder;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * The empty title is replaced by the app_name string in onViewCreated, so a message-only
     * dialog still shows a heading.
     */
    public static void showMessage(FragmentManager fm, String message, ConfirmListener listener) {
        showWithOptions(fm, "", message, false, listener);
    }

    public static void showTitled(FragmentManager fm, String title, String message, ConfirmListener listener) {
        showWithOptions(fm, title, message, false, listener);
    }

    /**
     * Empty button labels keep the texts defined in the layout, because onViewCreated overrides a
     * label only when it is non-empty.
     */
    public static void showWithOptions(FragmentManager fm, String title, String message, boolean hideCancel, ConfirmListener listener) {
        showWithButtons(fm, title, message, "", "", hideCancel, listener);
    }

    public static void showWithButtons(FragmentManager fm, String title, String message, String cancelTitle, String confirmTitle, boolean hideCancel, ConfirmListener listener) {
        showWithIcon(fm, R.mipmap.yxh_tip_success, title, message, cancelTitle, confirmTitle, hideCancel, listener);
    }
    /**
     * This is where every overload ends up; resId must be a drawable or mipmap resource, because
     * it is passed straight to setImageResource.
     */
    public static void showWithIcon(FragmentManager fm, int resId, String title, String message, String cancelTitle, String confirmTitle, boolean hideCancel, ConfirmListener listener) {
        ConfirmDialog f = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putInt("icon", resId);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancel_title", cancelTitle);
        args.putString("confirm_title", confirmTitle);
        args.putBoolean("hide_cancel", hideCancel);
        f.setArguments(args);
        // With the fragment not cancelable, back presses do not close the dialog, so it closes
        // only through one of the two buttons.
        f.setCancelable(false);
        // The listener is kept in a field rather than in the Bundle; it may be null, which both
        // click handlers allow for.
        f.setListener(listener);
        f.show(fm, "ConfirmDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_confirm, container, false);
        // Binding has to happen here, before onViewCreated reads the fields; a null field there
        // would throw.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are always present when the fragment comes from showWithIcon; a fragment
        // created any other way reaches the exception below.
        if (args != null) {
            ivIcon.setImageResource(args.getInt("icon"));
            String title = args.getString("title");
            String message = args.getString("message");
            String cancelTitle = args.getString("cancel_title");
            String confirmTitle = args.getString("confirm_title");
            boolean hideCancel = args.getBoolean("hide_cancel", false);

            // For example, showMessage passes "" as the title, and this branch turns it into the
            // app name.
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.app_name);
            }
            tvTitle.setText(title);
            tvMessage.setText(message);
            // Lets a long message scroll inside the TextView.
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(cancelTitle)) btnCancel.setText(cancelTitle);
            if (!TextUtils.isEmpty(confirmTitle)) btnConfirm.setText(confirmTitle);
            // Hiding the wrapper layout with GONE removes the whole cancel slot so it takes no
            // space; the confirm slot is never hidden.
            if (hideCancel) {
                lyCancel.setVisibility(View.GONE);
            }
        } else {
            throw new IllegalArgumentException("必须使用show方法调用");
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancel() {
        // Both handlers dismiss first, so the dialog is already closing when the listener callback
        // runs.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onBtnConfirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the platform title bar because the layout draws its own title in tvTitle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so only the layout's own background is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.3f);
            window.setWindowAnimations(R.style.ZoomInOut);
        }
        // Together with the fragment's setCancelable(false), touches outside the dialog do not
        // dismiss it either.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the view fields and the click listeners; calling it a second time would throw
        // from the binding's unbind.
        unbinder.unbind();
        super.onDestroyView();
    }
}
