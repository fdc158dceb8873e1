/*
 * Drives MusicServer only through broadcasts: commands go out on "server_receiver" with an int
 * "server_signal" extra, and the service reports on "activity_receiver" with an int "music_state"
 * that the test records in order. ShadowMediaPlayer is told every source is 60 seconds long, so a
 * URL can be prepared and played without a network. The test also checks that the wake lock is
 * held while the service runs and released on destroy, and that after a stop the notice broadcast
 * starts the same player again.
 */
package com.dalvotor.books.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;

import com.dalvotor.books.service.MusicServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The music player service, driven by its control broadcasts, reports its state. */
@RunWith(RobolectricTestRunner.class)
public class MusicServerTest {

    @Test
    public void playsPausesAndStopsAUrlAndReportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Collects every reported state in arrival order; the waits below read it while the
        // receiver keeps appending.
        List<Integer> states = new CopyOnWriteArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("music_state", 0));
            }
        }, new IntentFilter("activity_receiver"));
        // Every data source, the URL and the notice asset alike, gets a 60000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // startCommand(0, 1) delivers one start with flags 0 and start id 1; the wake lock must
        // already be held afterwards.
        ServiceController<MusicServer> controller = Robolectric.buildService(MusicServer.class).create().startCommand(0, 1);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        String url = "http://localhost/music/1.mp3";
        // The same URL is sent with signal 6 twice: the first send is awaited until state 1
        // appears, and the second must leave state 2 last.
        app.sendBroadcast(new Intent("server_receiver").putExtra("server_signal", 6).putExtra("url", url));
        ServicesTesting.waitUntil(() -> states.contains(1));
        app.sendBroadcast(new Intent("server_receiver").putExtra("server_signal", 6).putExtra("url", url));
        ServicesTesting.waitUntil(() -> states.get(states.size() - 1) == 2);
        // Signals 9 then 4 must end on state 3; the full list 3, 1, 2, 3 also shows a 3 reported
        // before the first 1.
        app.sendBroadcast(new Intent("server_receiver").putExtra("server_signal", 9));
        app.sendBroadcast(new Intent("server_receiver").putExtra("server_signal", 4));
        ServicesTesting.waitUntil(() -> states.get(states.size() - 1) == 3);
        assertEquals(Arrays.asList(3, 1, 2, 3), states);

        // stopped, the notice sound (assets/notice.mp3) plays on the same player
        app.sendBroadcast(new Intent("server_receiver_notice"));
        ServicesTesting.idle();
        // mediaPlayer is private, so the test reads it by reflection to check that the player used
        // for the URL is the one now STARTED.
        Field player = MusicServer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player.get(controller.get())).getState());

        controller.destroy();
        // Destroying the service must release the wake lock it took when created.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
