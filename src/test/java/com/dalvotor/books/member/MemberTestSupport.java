package com.dalvotor.books.member;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.OkHttpClient;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the member-area tests: the stand-in server, a logged-in member, waiting, pickers. */
final class MemberTestSupport {

    private MemberTestSupport() {
    }

    static ApiServer server() throws Exception {
        return ApiServer.shared();
    }

    /**
     * Moves the clock on a little and runs what is due on the main looper. The pull-to-refresh
     * header scrolls by re-posting itself at once until its time is up, so idling a looper whose
     * clock stands still never ends.
     */
    static void settle() {
        // Each call moves the clock by 20 ms. waitUntil's 300 rounds add up to 6 s of clock time
        // and at most 3 s of real sleep.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Tasks are capped at 100 per call so that a task re-posting itself cannot loop forever.
        // Whatever is left runs on the next call.
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    /** Runs the main looper until the condition holds (Retrofit callbacks arrive through it). */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            settle();
            if (condition.call()) {
                return;
            }
            // Real time lets HTTP calls on background threads finish, since moving the clock alone
            // does not.
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Logs a phone in as the login screen does (device, SMS code from the server's log), with the area list Splash caches. */
    static void login(String phone) throws Exception {
        TestLogin.login(phone);
        UserPrefs.getInstance().saveProvinces(ApiClient.getSecondaryService().loadProvinces().execute().body());
    }

    /**
     * Lets the six seconds pass for which API responses are cached (a user filling a form takes
     * longer), so that the next reload reaches the server: empties the HTTP cache.
     */
    static void afterAWhile() throws Exception {
        // This reads a private static field by name, so renaming it in ApiClient breaks every
        // caller. It empties the cache of every service sharing this client.
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).cache().evictAll();
    }

    /** Waits until the screen's pull-to-refresh list has loaded and its header has closed again. */
    static void refreshed(Activity screen) throws Exception {
        final PtrFrameLayout ptr = (PtrFrameLayout) screen.findViewById(R.id.ptr);
        waitUntil(() -> !ptr.isRefreshing());
    }

    /**
     * Clicks a view and runs what the click posted: ButterKnife's click listeners ignore every
     * click until the one before has re-enabled them through the main looper.
     */
    static void click(View view) {
        view.performClick();
        settle();
    }

    /** The row the list shows at the position (laid out, so that its clicks run as on a device). */
    static View row(ListView list, int position) throws Exception {
        // The list position is turned into a child index. For example, first visible 0 and
        // position 2 means child 2, which needs 3 children. Rows scrolled out of view never
        // appear, so the wait fails.
        waitUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of a TextView inside a view. */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the latest success or error tip (a toast with an icon above its text). */
    static String tipText() {
        ViewGroup tip = (ViewGroup) ShadowToast.getLatestToast().getView();
        // This relies on the text being child 1, after the icon. A toast without a ViewGroup view
        // throws ClassCastException.
        return ((TextView) tip.getChildAt(1)).getText().toString();
    }

    /**
     * Presses a picker button of the screen, chooses the index in the picker dialog and confirms;
     * returns the label the picker showed there.
     */
    static String pick(Activity screen, int buttonId, int index) {
        click(screen.findViewById(buttonId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        // The value is set before confirming because confirming reads the picker. The index must
        // be within the picker's displayed values.
        picker.setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return picker.getDisplayedValues()[index];
    }
}
