/*
 * Opens MainActivity on the Mine tab and checks the dashboard and the actions it starts. openMine
 * loads the settings from the secondary service into UserPrefs itself, waits for the home tab,
 * then switches tabs and keeps the Mine fragment in a field for the text and subtitle helpers.
 * Logout tests confirm through a DialogFragment tagged "ConfirmDialog" and expect the login to be
 * dropped, and the cache test writes a file into the app's cache dir before clearing it. About-us
 * and promotion checks read the started intent and the latest toast.
 */
package com.dalvotor.books.start;

import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.start.StartTesting.nextStarted;
import static com.dalvotor.books.start.StartTesting.server;
import static com.dalvotor.books.TestSteps.tap;
import static com.dalvotor.books.start.StartTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.data.NoteMessage;
import com.dalvotor.books.module.member.activity.UserProfileActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.ui.widget.SettingItemView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine dashboard (with the unread messages badge), log out, clear the cache, about us, the promotion entry: the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Both fields are set by openMine; text and subtitle read views from the Mine fragment's own
     * view.
     */
    private MainActivity main;
    private Fragment mine;

    /**
     * No splash runs here, so the settings it would have stored are fetched and saved directly;
     * the about-us test reads about_url from them.
     */
    private void openMine() throws Exception {
        server();
        UserPrefs.getInstance().saveSetting(ApiClient.getSecondaryService().loadSettings().execute().body().getData());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab_home") != null);
        main.findViewById(R.id.tab_mine).performClick();
        // The fragment is assigned inside the condition on every poll, and the wait also needs its
        // view, since the helpers look views up in it.
        waitUntil(() -> (mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine")) != null && mine.getView() != null);
    }

    private String text(int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    private String subtitle(int id) {
        return ((SettingItemView) mine.getView().findViewById(id)).getSubTitle();
    }

    @Test
    public void dashboardShowsTheMemberAndTheDeposit() throws Exception {
        login("13800000301");
        String me = UserPrefs.getInstance().getMemberId();
        // Two notes for the member, one with false and one with true; the badge counts only the
        // first, so it reads "1".
        App.getInstance().getDaoSession().getNoteMessageDao().insert(new NoteMessage(null, "t", "m", "", "", "", "", false, me, ""));
        App.getInstance().getDaoSession().getNoteMessageDao().insert(new NoteMessage(null, "t", "m", "", "", "", "", true, me, ""));
        int before = server().requests().size();
        openMine();
        assertEquals("138****0301", text(R.id.tv_name));
        assertEquals("¥0.00", subtitle(R.id.btn_yajin));
        assertEquals("1.0", subtitle(R.id.btn_checkupdate));
        assertEquals("1", text(R.id.tv_my_message_count)); // the unread one
        // The count request is made asynchronously when the tab opens, so it is waited for rather
        // than asserted.
        waitUntil(() -> server().requests().subList(before, server().requests().size()).contains("GET member/me/count"));
    }

    @Test
    public void logoutForgetsTheMemberAndOpensLogin() throws Exception {
        login("13800000302");
        openMine();
        tap(mine.getView().findViewById(R.id.btn_logout));
        // On the Mine tab the confirm dialog lives in the fragment's child manager; its Dialog
        // only exists once the transaction has run, hence the wait.
        DialogFragment confirm = (DialogFragment) mine.getChildFragmentManager().findFragmentByTag("ConfirmDialog");
        waitUntil(() -> confirm.getDialog() != null);
        tap(confirm.getDialog().findViewById(R.id.btn_confirm));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        // The Mine fragment is still readable after logout and shows the logged-out prompt in
        // place of the name.
        assertEquals("您还没有登录，请登录！", text(R.id.tv_name));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromTheProfileScreenAlsoReachesTheMainScreen() throws Exception {
        login("13800000303");
        openMine();
        tap(mine.getView().findViewById(R.id.iv_avatar));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, next).setup().get();
        tap(profile.findViewById(R.id.btn_logout));
        // On the profile screen the same confirm dialog is held by the activity's own fragment
        // manager, not a child manager.
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        waitUntil(() -> confirm.getDialog() != null);
        tap(confirm.getDialog().findViewById(R.id.btn_confirm));
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals("您还没有登录，请登录！", text(R.id.tv_name));
        assertTrue(profile.isFinishing());
        // Logging out from the profile finishes both the profile and the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItAfterConfirming() throws Exception {
        openMine();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The file was written after the tab resumed, so onResume is called again to make the item
        // recompute the cache size.
        mine.onResume();
        // 4096 bytes shown as 4096 / 1024 = 4 with two decimals, "4.00KB".
        assertEquals("4.00KB", subtitle(R.id.btn_me_clean));
        tap(mine.getView().findViewById(R.id.btn_me_clean));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing happens only through the dialog's positive button.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsOpensTheSettingsPageAndPromotionOnlySaysSo() throws Exception {
        openMine();
        tap(mine.getView().findViewById(R.id.btn_about_us));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserPrefs.getInstance().getSetting().getAbout_url(), next.getStringExtra("url"));
        // The about page URL comes from the saved settings and ends with the about page's path.
        assertTrue(next.getStringExtra("url").endsWith("/pages/about.html"));

        tap(mine.getView().findViewById(R.id.btn_mine_jiangli));
        // The promotion entry opens nothing; it only shows a toast.
        assertEquals("推广奖励", ShadowToast.getTextOfLatestToast());
    }
}
