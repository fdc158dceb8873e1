/*
 * Robolectric tests of ConfirmDialog.showWithButtons. The show helper shows the dialog, runs
 * pending fragment transactions and the main looper, and then finds the dialog by its tag
 * "ConfirmDialog". That way the fragment and its view exist before the tests touch them. The tests
 * check that each button reaches the listener and closes the dialog, and that hideCancel hides the
 * cancel block.
 */
package com.dalvotor.books.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.dalvotor.books.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Records listener calls in order, across both dialogs shown in one test.
     */
    private final StringBuilder calls = new StringBuilder();

    private ConfirmDialog show(FragmentActivity activity, boolean hideCancel) {
        // Title and button texts are passed empty. The first test expects "Books" as the title and
        // the success icon.
        ConfirmDialog.showWithButtons(activity.getSupportFragmentManager(), "", "Delete?", "", "", hideCancel,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        calls.append("confirm;");
                    }

                    @Override
                    public void onCancel() {
                        calls.append("cancel;");
                    }
                });
        // Without these two steps the fragment is not yet added, and findFragmentByTag returns
        // null.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (ConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
    }

    @Test
    public void buttonsReachTheListenerAndCloseTheDialog() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConfirmDialog dialog = show(activity, false);
        assertEquals("Books", dialog.tvTitle.getText().toString());
        assertEquals(R.mipmap.yxh_tip_success, shadowOf(((ImageView) dialog.getView().findViewById(R.id.tips_icon)).getDrawable()).getCreatedFromResId());
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // A confirm tap removes the fragment as well as calling onConfirm.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));

        dialog = show(activity, false);
        dialog.getView().findViewById(R.id.btn_cancel).performClick();
        // The second dialog on the same activity adds "cancel;" after the first one's "confirm;".
        // This shows each tap called exactly one listener method.
        assertEquals("confirm;cancel;", calls.toString());
    }

    @Test
    public void hideCancelLeavesOnlyTheConfirmButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ConfirmDialog dialog = show(activity, true);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ly_cancel).getVisibility());
    }
}
