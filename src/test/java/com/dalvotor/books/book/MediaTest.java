/*
 * Robolectric tests for the media screens, run against the shared stub server: audio-guide
 * playback through SoundService, saving a picture from the image browser once storage permission
 * is granted, the gallery's position indicator, and the web page browser's login query and
 * headers. Each test builds its activity with Robolectric and drives it directly. Intents that
 * start services or activities are only recorded by the application's shadow, so the tests read
 * them from there, and the playback test runs SoundService itself by delivering each start, seek
 * and stop intent in turn.
 */
package com.dalvotor.books.book;

import static com.dalvotor.books.book.BookTestSupport.click;
import static com.dalvotor.books.TestLogin.login;
import static com.dalvotor.books.book.BookTestSupport.server;
import static com.dalvotor.books.TestSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.module.book.activity.BookVoicesActivity;
import com.dalvotor.books.service.ImageDownloadService;
import com.dalvotor.books.service.SoundService;
import com.dalvotor.books.ui.activity.GalleryActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;
import com.dalvotor.books.ui.activity.ImageBrowserActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Audio guides, pictures full-screen and saving one, web pages. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @Before
    public void start() throws Exception {
        // Gets the shared stub server before each test, so it is in place before any activity is
        // built.
        server();
    }

    @Test
    public void playsAndStopsAnAudioGuide() throws Exception {
        BookVoicesActivity voices = Robolectric.buildActivity(BookVoicesActivity.class).setup().get();
        ListView list = (ListView) voices.findViewById(R.id.gv_datas);
        // The list fills in asynchronously, so the test keeps checking until the adapter holds the
        // two guides this test expects.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Passing a null convertView builds a fresh row, so its play button carries the adapter's
        // current state and click listener.
        View row = list.getAdapter().getView(0, null, list);
        click(row.findViewById(R.id.btn_play));

        // Under Robolectric the click only records the service intent; the test takes it here and
        // starts SoundService itself below.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        String path = play.getStringExtra("extra_sound");
        assertTrue(play.getBooleanExtra("extra_play", false));
        assertTrue(path.endsWith("voice/1.mp3"));
        // ShadowMediaPlayer needs media info registered for this data source before the service
        // can prepare it: 5000 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SoundService service = Robolectric.buildService(SoundService.class, play).create().startCommand(0, 1).get();
        // the guide's row shows playing once the service reports progress (every second)
        waitUntil(() -> {
            // Each check moves the main looper's clock on by one second, so the service's timed
            // progress reports actually run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getView(0, null, list).findViewById(R.id.btn_play).isSelected();
        });

        // a position for the playing guide seeks it: the same player goes on from half way
        Field field = SoundService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(service);
        // Copying the play intent keeps the sound path and the play flag and adds a position of
        // 50. With the 5000 ms guide, half way is 2500 ms, which the assertion below checks.
        service.onStartCommand(new Intent(play).putExtra("extra_pos", 50), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(player, field.get(service));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 2500);

        // The row is rebuilt because the button's selected state shows playing; clicking it again
        // records an intent whose play flag is false.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_play));
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertFalse(stop.getBooleanExtra("extra_play", true));
        // The stop intent is delivered by hand, as the start was, and the row must then lose its
        // selected state.
        service.onStartCommand(stop, 0, 3);
        waitUntil(() -> !list.getAdapter().getView(0, null, list).findViewById(R.id.btn_play).isSelected());
    }

    @Test
    public void savesAShownPictureOnlyWithTheStoragePermission() throws Exception {
        // Two pictures on the stub server, opened at index 1, so the indicator reads 2/2.
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(server().url() + "files/a.png", server().url() + "files/b.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity.class)
                .putExtra("pics", pics).putExtra("index", 1).putExtra("IMAGE_CANDOWNLOAD", "1");
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.indicator)).getText().toString());

        // The first download click only requests storage permission; nothing is downloaded yet.
        click(browser.findViewById(R.id.tv_download));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Results are fed back with request code 230: a denial shows one toast and leaves the
        // download unstarted, and a grant shows the other toast and starts it.
        browser.onRequestPermissionsResult(230, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("很遗憾你禁止了文件操作权限,无法保存图片。", ShadowToast.getTextOfLatestToast());
        browser.onRequestPermissionsResult(230, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("正在后台下载", ShadowToast.getTextOfLatestToast());

        // The granted result starts ImageDownloadService with the URL of the picture on screen, so
        // index 1 gives b.png.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ImageDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(pics.get(1), download.getStringExtra("key_url"));
        // the service's download is not run here: its media-store step needs the device's image decoder
    }

    @Test
    public void galleryCountsThePictureOnScreen() {
        // Here the pictures come as one comma-separated string; index 1 of three shows 2/3, and
        // paging to item 2 shows 3/3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("pics", "http://x/1.png,http://x/2.png,http://x/3.png").putExtra("index", 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.indicator)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) gallery.findViewById(R.id.indicator)).getText().toString());
    }

    @Test
    public void webPageCarriesTheLoggedInUser() throws Exception {
        login("13900000071");
        String url = server().url() + "pages/des";
        // start only records the activity intent; the page is then built from that intent.
        H5BrowserActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5BrowserActivity page = Robolectric.buildActivity(H5BrowserActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.h5);
        String memberId = UserPrefs.getInstance().getMember().getId();
        // For a page on the stub server's host, accountId, token and deviceId are appended as a
        // query, and the token is also sent as a request header.
        assertEquals(url + "?accountId=" + memberId + "&token=" + UserPrefs.getInstance().getToken()
                + "&deviceId=" + UserPrefs.getInstance().getDeviceId(), shadowOf(web).getLastLoadedUrl());
        assertEquals(UserPrefs.getInstance().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        // another host's page gets neither the token nor the device id
        String other = "http://pages.example.org/des?a=1";
        H5BrowserActivity.start(RuntimeEnvironment.getApplication(), other);
        WebView otherWeb = (WebView) Robolectric.buildActivity(H5BrowserActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().findViewById(R.id.h5);
        // The other host's URL, query included, is loaded exactly as given, with no extra headers.
        assertEquals(other, shadowOf(otherWeb).getLastLoadedUrl());
        assertTrue(shadowOf(otherWeb).getLastAdditionalHttpHeaders().isEmpty());
    }
}
