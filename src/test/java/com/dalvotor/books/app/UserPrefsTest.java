/*
 * Checks that UserPrefs values outlive the instance that saved them and that reset clears the
 * login but keeps device-level values. loggedIn fills one instance with a device id, push client
 * id, member, token, pattern lock and first-launch flag. Each test then reads through a fresh
 * instance, so the values must have been stored outside the object.
 */
package com.dalvotor.books.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvotor.books.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    private UserPrefs loggedIn() {
        UserPrefs prefs = new UserPrefs();
        prefs.saveDeviceId("dev-1").saveClientId("push-1")
                .saveMember(Member.from("{\"id\":\"m7\",\"name\":\"Ann\"}")).saveToken("tok");
        prefs.savePatternLock("1234");
        prefs.setFirstLaunch(true);
        return prefs;
    }

    @Test
    public void memberAndTokenOutliveTheInstanceThatSavedThem() {
        loggedIn();
        UserPrefs again = new UserPrefs();
        assertTrue(again.isLoggedIn());
        assertEquals("m7", again.getMemberId());
        assertEquals("tok", again.getToken());
    }

    @Test
    public void resetDropsTheLoginButKeepsTheDeviceItself() {
        loggedIn().reset();
        UserPrefs again = new UserPrefs();
        assertFalse(again.isLoggedIn());
        // After reset, the token and pattern lock read back as empty strings, not null.
        assertEquals("", again.getToken());
        assertEquals("", again.getPatternLock());
        assertEquals("dev-1", again.getDeviceId());
        // The device id, push client id and first-launch flag survive reset.
        assertEquals("push-1", again.getClientId());
        assertTrue(again.isFirstLaunch());
    }
}
