/*
 * Launches SplashActivity under Robolectric against the shared ApiServer, then checks which screen
 * it starts and what it leaves in UserPrefs. The first test starts with no login and expects
 * GuideActivity, but only after the main looper's clock has moved two seconds. The other two tests
 * first log a member in through TestLogin and set the first-launch flag, then expect MainActivity.
 * They differ only in whether the stored token lets the relogin succeed. Each activity start is
 * read from the application shadow through nextStarted, which polls in 100 ms looper steps.
 */
package com.dalvotor.books.start;

import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.start.StartTesting.nextStarted;
import static com.dalvotor.books.start.StartTesting.server;
import static com.dalvotor.books.start.StartTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.GuideActivity;
import com.dalvotor.books.ui.activity.MainActivity;
import com.dalvotor.books.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch registers the device or logs a stored member in again, then opens the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchRegistersTheDeviceAndShowsTheGuideAfterTheSplash() throws Exception {
        // The shared server is fetched before the splash is built so that the app's first requests
        // have something to answer them; the return value is not needed.
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls until all three pieces of start-up data are stored; any one of them still null
        // keeps the loop going.
        waitUntil(() -> UserPrefs.getInstance().hasDeviceId() && UserPrefs.getInstance().getSetting() != null
                && UserPrefs.getInstance().getProvinces() != null);
        assertNotNull(UserPrefs.getInstance().getSetting().getAbout_url());
        // The data has loaded but no activity has started yet, so the move on from the splash is
        // held by a delay rather than by the data.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The paused main looper only runs delayed posts when its clock is advanced; two seconds
        // is enough to let the splash's pending start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedMemberIsLoggedInAgainAndReportsItsClientId() throws Exception {
        login("13800000101");
        UserPrefs.getInstance().setFirstLaunch(true);
        UserPrefs.getInstance().saveClientId("push-101");
        // Counting the requests beforehand lets the checks below look only at the requests this
        // launch made, through subList(before, size).
        int before = server().requests().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(server().requests().subList(before, server().requests().size()).contains("POST auth"));
        // The client id update is sent after the auth call, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> server().requests().subList(before, server().requests().size()).contains("POST updateclientid"));
        assertTrue(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void failedReloginContinuesLoggedOut() throws Exception {
        login("13800000102");
        // The saved token is overwritten with "expired" so that the relogin fails.
        UserPrefs.getInstance().saveToken("expired");
        UserPrefs.getInstance().setFirstLaunch(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        // A failed relogin drops the login but keeps the device id.
        assertTrue(UserPrefs.getInstance().hasDeviceId());
    }
}
