/*
 * Robolectric tests that drive account screens the way a user would, through the Screens helpers:
 * each test builds an activity, types into fields and clicks, then checks the latest toast, the
 * next started intent, whether the activity is finishing and what UserPrefs holds. setUp makes
 * sure the shared ApiServer is running before every test. Where the outcome depends on a server
 * answer, the test waits with waitFor, because those answers reach the main looper from other
 * threads. Local validation toasts are read right after the click. confirmDialog and draw stand in
 * for the user's taps on a dialog and finger drags on the pattern view.
 */
package com.dalvotor.books.account;

import static com.dalvotor.books.account.Screens.click;
import static com.dalvotor.books.account.Screens.idle;
import static com.dalvotor.books.account.Screens.nextStarted;
import static com.dalvotor.books.account.Screens.text;
import static com.dalvotor.books.account.Screens.toast;
import static com.dalvotor.books.account.Screens.type;
import static com.dalvotor.books.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.module.member.activity.AuthenticationActivity;
import com.dalvotor.books.module.member.activity.ChangePwdActivity;
import com.dalvotor.books.module.member.activity.PatternLockActivity;
import com.dalvotor.books.module.member.activity.PrivacyProtectActivity;
import com.dalvotor.books.ui.activity.GuideActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.NoMemberLoginActivity;
import com.dalvotor.books.ui.activity.NoNetworkActivity;
import com.dalvotor.books.ui.activity.RegisterActivity;
import com.dalvotor.books.ui.activity.VipNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;

/** Guide, change password, screens opened by intent, privacy lock, no network. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void setUp() throws Exception {
        // Screens.server() returns ApiServer.shared(), so this only makes sure the shared server
        // exists; it can throw IOException, which fails the test before it starts.
        Screens.server();
    }

    @Test
    public void firstRunGuideMarksItselfShownAndOpensMain() {
        // The flag is false before the guide runs and true once setup() has run it, so the guide
        // sets this preference itself when it is shown.
        assertFalse(UserPrefs.getInstance().isFirstLaunch());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(UserPrefs.getInstance().isFirstLaunch());
        View start = guide.findViewById(R.id.guide_ib_start);
        // The start button stays hidden on the first page and appears once the pager is moved to
        // item 3.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        click(guide, R.id.guide_ib_start);
        // MainActivity is compared by its class name string because the class is not imported
        // here.
        assertEquals("com.dalvotor.books.ui.activity.MainActivity", nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void changePassword() throws Exception {
        // login() registers the device and stores a member and token, which this screen needs.
        TestLogin.login("13900000011");
        ApiClient.getSecondaryService().sendCheckCode("13900000011").execute();
        // Resetting the password through the API gives a known current password, "old"; the code
        // comes from the fresh SMS just sent, because smsCode reads the newest log entry for that
        // phone.
        ApiClient.getSecondaryService().resetPassword("13900000011", Screens.smsCode("13900000011"), "old").execute();
        final ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        click(change, R.id.btn_apply);
        // With every field empty, the missing old password is reported before anything else.
        assertEquals(text(R.string.pwd_old_empty), toast());
        type(change, R.id.et_pwd_old, "bad");
        type(change, R.id.et_pwd_new, "new1");
        type(change, R.id.et_pwd_new_repeat, "new2");
        click(change, R.id.btn_apply);
        // New and repeated passwords differ, so the mismatch toast appears at once, before any
        // wait is needed.
        assertEquals(text(R.string.pwd_new_not_same), toast());

        type(change, R.id.et_pwd_new_repeat, "new1");
        click(change, R.id.btn_apply);
        // With "bad" as the old password, the check happens on the server and its rejection
        // arrives asynchronously, so the test waits for the toast; the screen must stay open.
        waitFor(() -> "原密码不正确".equals(toast()));
        assertFalse(change.isFinishing());
        // The old password with spaces around it is accepted in the next step, so those spaces are
        // dropped before the comparison.
        type(change, R.id.et_pwd_old, " old ");
        click(change, R.id.btn_apply);
        waitFor(change::isFinishing);
        assertEquals(text(R.string.password_update_ok), toast());
    }

    @Test
    public void unknownHostOpensNoNetworkWhichClosesWhenNetworkIsBack() throws Exception {
        // onFailure is called directly with a null call and an UnknownHostException; ErrorCallback
        // reacts by starting NoNetworkActivity, which is the intent checked next.
        new ErrorCallback<BaseEnt>() {
            @Override
            public void onSuccess(BaseEnt result) {
            }
        }.onFailure(null, new UnknownHostException("api"));
        Intent intent = nextStarted();
        assertEquals(NoNetworkActivity.class.getName(), intent.getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen stays open and shows its message.
        shadowOf(cm).setActiveNetworkInfo(null);
        NoNetworkActivity offline = Robolectric.buildActivity(NoNetworkActivity.class, intent).setup().get();
        assertEquals("没有可用网络\n是否现在进行网络设置?", ((TextView) offline.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(offline.isFinishing());
        click(offline, R.id.btn_confirm);
        // Confirming sends the user to the Wi-Fi settings action.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());

        // Once a connected Wi-Fi network is reported, a new instance built from the same intent
        // finishes during setup.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        NoNetworkActivity online = Robolectric.buildActivity(NoNetworkActivity.class, intent).setup().get();
        assertTrue(online.isFinishing());
    }

    @Test
    public void screensOpenedOnlyByIntent() {
        // These screens are built without extras, as they would be when opened by an intent.
        NoMemberLoginActivity noMember = Robolectric.buildActivity(NoMemberLoginActivity.class).setup().get();
        click(noMember, R.id.btn_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(noMember, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        click(auth, R.id.btn_auth);
        // Both validation toasts come from the screen itself without a server call, so they are
        // read right after each click.
        assertEquals("请填写手机号码", toast());
        type(auth, R.id.et_phone, "13900000013");
        click(auth, R.id.btn_auth);
        assertEquals("请填写验证码", toast());

        VipNoticeActivity vip = Robolectric.buildActivity(VipNoticeActivity.class).setup().get();
        click(vip, R.id.btn_shengji);
        assertEquals("com.dalvotor.books.module.member.activity.MemberLevelActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyLockIsSetWithTwoEqualPatternsAndClearedWithTheStoredOne() throws Exception {
        PrivacyProtectActivity privacy = Robolectric.buildActivity(PrivacyProtectActivity.class).setup().get();
        // The option opens a confirmation dialog, and only after it is confirmed does the screen
        // start PatternLockActivity for a result.
        click(privacy, R.id.opt_privacy);
        confirmDialog(privacy);
        Intent set = shadowOf(privacy).getNextStartedActivityForResult().intent;
        // The started intent is run in a separately built activity, so its result has to be passed
        // back by hand with receiveResult.
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, set).setup().get();
        draw(lock, 0, 1, 2);
        // Three cells are too few, so the minimum-length toast appears and nothing is recorded.
        assertEquals(text(R.string.pattern_lock_min_6), toast());
        draw(lock, 0, 1, 2, 5, 8, 7);
        // A valid first pattern asks for the same pattern to be drawn again.
        assertEquals(text(R.string.set_pattern_lock_repeat), toast());
        draw(lock, 0, 1, 2, 5, 8, 6);
        // A repeat that differs only in its last cell (6 instead of 7) gives the mismatch toast;
        // the test then draws the pattern twice, so the mismatch starts the entry over.
        assertEquals(text(R.string.set_pattern_lock_error), toast());
        draw(lock, 0, 1, 2, 5, 8, 7);
        draw(lock, 0, 1, 2, 5, 8, 7);
        assertEquals(text(R.string.pattern_lock_set_ok), toast());
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(UserPrefs.getInstance().isPatternLockEnabled());
        // Hands RESULT_OK to the privacy screen as if the lock screen had returned it.
        shadowOf(privacy).receiveResult(set, Activity.RESULT_OK, null);

        // Turning it off asks for the stored pattern.
        click(privacy, R.id.opt_privacy);
        confirmDialog(privacy);
        // Turning the lock off starts PatternLockActivity again, with an intent that asks for the
        // stored pattern to be checked.
        Intent check = shadowOf(privacy).getNextStartedActivityForResult().intent;
        PatternLockActivity verify = Robolectric.buildActivity(PatternLockActivity.class, check).setup().get();
        draw(verify, 0, 1, 2, 5, 8, 6);
        // A wrong pattern shows the input error and leaves the screen open.
        assertEquals(text(R.string.pattern_lock_input_error), toast());
        draw(verify, 0, 1, 2, 5, 8, 7);
        assertTrue(verify.isFinishing());
        // The lock screen's own result code is passed back, and the privacy screen then clears the
        // stored pattern to an empty string.
        shadowOf(privacy).receiveResult(check, shadowOf(verify).getResultCode(), null);
        assertFalse(UserPrefs.getInstance().isPatternLockEnabled());
        assertEquals("", UserPrefs.getInstance().getPatternLock());
    }

    /**
     * Idles first so the dialog fragment is attached and has a view. It clicks the confirm button
     * of the first DialogFragment that has a view, then idles again so that work posted by the
     * click runs. If no such dialog is found it fails.
     */
    private static void confirmDialog(FragmentActivity activity) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                assertTrue(f.getView().findViewById(R.id.btn_confirm).performClick());
                idle();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** Drags a finger over the cells (row * 3 + column) of the pattern view. */
    private static void draw(PatternLockView view, int... cells) {
        // Each cell is a third of the view's width and height, so the view must already be laid
        // out, which setup() does.
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The finger goes to the centre of each cell: for cell 5 the column is 5 % 3 = 2 and
            // the row is 5 / 3 = 1, so x = 2.5w and y = 1.5h.
            float x = (cells[i] % 3 + 0.5f) * w;
            float y = (cells[i] / 3 + 0.5f) * h;
            // All events share one timestamp. The first cell gets ACTION_DOWN, the later ones
            // ACTION_MOVE, and an ACTION_UP at the last cell ends the gesture. With no cells, no
            // event is sent.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets the pattern listener's posted work, such as the toast and finish, run before the
        // caller checks it.
        idle();
    }

    private static void draw(PatternLockActivity lock, int... cells) {
        draw((PatternLockView) lock.findViewById(R.id.pattern_lock_view), cells);
    }
}
