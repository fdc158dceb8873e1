package com.dalvotor.books;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotor.books.stub.server.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Stream;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app in its host, Robolectric, as a phone would. It starts the API server
 * stand-in and points the base-URL setting (books.api.url) at it, launches the launcher activity
 * the manifest names, lets the app go where it goes (the activities and services it starts),
 * then prints the texts the screen shows (and of a dialog over it) and saves a screenshot of the
 * screen (start.screenshot). The app's files stay in target/start-device between runs, as on a
 * phone: the first run is the app's first launch.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The stand-in's log of every request, held here so that its level stays set. */
    private static final java.util.logging.Logger SERVER_LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    /**
     * Activities in the order they were started; the last one is the one on screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // The app's files are copied in from this folder before launch and copied back after.
        File device = new File(System.getProperty("start.device", "target/start-device"));
        File data = app.getDataDir();
        // Copied in before the launch, so the app finds the files of the last run. A missing
        // folder means a first launch.
        copy(device.toPath(), data.toPath());
        // WARNING keeps the request log's INFO lines out of the output.
        SERVER_LOG.setLevel(Level.WARNING);
        ApiServer server = ApiServer.shared();
        System.out.println("API server stand-in: " + server.url());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // NEW_TASK is given, as when a launcher starts the app from outside an activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(launch);
        // -1 never equals a count, so the first pass always resets the quiet clock.
        int requests = -1;
        long quietSince = System.currentTimeMillis();
        // Runs until 1.5 s go by with no screen opened or closed and no new request. Each pass
        // runs 100 ms of main-looper time and then gives other threads 20 ms of real time.
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            boolean moved = follow();
            if (moved || requests != server.requests().size()) {
                requests = server.requests().size();
                quietSince = System.currentTimeMillis();
            }
        }
        // The last activity opened is the one the screen shows.
        Activity top = open.get(open.size() - 1).get();
        View root = top.getWindow().getDecorView();
        System.out.println("==== " + top.getClass().getSimpleName() + " ====");
        print(root);
        // Dialogs still showing are printed after the screen under them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("---- dialog ----");
                print(dialog.getWindow().getDecorView());
            }
        }
        // Taken before the data is copied back.
        screenshot(root, new File(System.getProperty("start.screenshot", "target/start.png")));
        // Copied back, so the next run starts where this one ended.
        copy(data.toPath(), device.toPath());
    }

    /** Starts what the app asked for: the next activity, and the services it started. */
    private boolean follow() throws Exception {
        boolean moved = false;
        Intent next;
        // Each started service is created and given one start command (flags 0, startId 1). A
        // service the manifest does not declare is skipped.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (app.getPackageManager().resolveService(next, 0) == null) {
                continue;
            }
            Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, next).create().startCommand(0, 1);
        }
        // Every started activity opens on top of the last one.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            moved = true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(open)) {
            // Finished activities are torn down and dropped, except the only one left, so there is
            // always a screen to print.
            if (c.get().isFinishing() && open.size() > 1) {
                c.pause().stop().destroy();
                open.remove(c);
                moved = true;
            }
        }
        return moved;
    }

    private void launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        if (!open.isEmpty()) {
            // The one below is stopped, as when a new screen covers it.
            open.get(open.size() - 1).pause().stop();
        }
        System.out.println("-> " + cls.getSimpleName());
        // setup takes the activity through create, start and resume and makes it visible.
        open.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The visible texts of the view tree, indented by depth. */
    private static void print(View view) {
        print(view, 0);
    }

    private static void print(View view, int depth) {
        // A view that is not visible is left out together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing; each level of depth adds one space.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append(' ');
            }
            System.out.println(line.append(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void screenshot(View root, File file) throws IOException {
        // Sized to the laid-out root; at w360dp-h640dp and xhdpi (2x) that is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the file's folder, as start.screenshot may name one that does not exist yet.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Copies the files of one tree over another (the app's data to and from the device folder),
     * leaving out the databases, which the app holds open from its start.
     */
    private static void copy(Path from, Path to) throws IOException {
        // Nothing to copy when the source tree does not exist yet, as on a first run.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Path.startsWith compares whole name elements, so "databases/x.db" is left out
                // but "databases-old" is not.
                if (from.relativize(p).startsWith("databases")) {
                    continue;
                }
                // The relative path goes through a string, so it resolves against the other tree
                // whichever file system each tree is on.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    // The walk gives a folder before its files, so the folder exists by the time
                    // they are copied.
                    Files.createDirectories(target);
                } else {
                    // Files already there are overwritten; files that exist only in the target
                    // stay.
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
