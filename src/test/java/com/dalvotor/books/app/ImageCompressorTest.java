/*
 * Checks that the shared ImageCompressor scales a readable photo down and reports an unreadable
 * path as failed. A 3000×2000 PNG is written to the app's files directory next to a path with no
 * file behind it. compress then runs with a callback, and the test drives the main looper until
 * that callback hands over the compressor. Native graphics mode gives real pixels that encode and
 * decode.
 */
package com.dalvotor.books.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {

    @Test
    public void shrinksPhotosToTheSizeLimitAndReportsTheOnesItCannotRead() throws Exception {
        File dir = App.getInstance().getFilesDir();
        File photo = new File(dir, "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Nothing is ever written at this path, so it is the one expected back from
        // getFailedPaths.
        File missing = new File(dir, "deleted.jpg");

        final AtomicReference<ImageCompressor> result = new AtomicReference<>();
        ImageCompressor.getInstance().compress(Arrays.asList(photo.getPath(), missing.getPath()),
                new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(ImageCompressor compressor) {
                        result.set(compressor);
                    }
                });
        // Idling the main looper lets work posted to it run; the loop sleeps and idles until the
        // callback has stored the compressor.
        while (result.get() == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(missing.getPath()), result.get().getFailedPaths());
        assertEquals(1, result.get().getFiles().size());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.get().getFiles().get(0).getPath(), size);
        // The 3000-pixel-wide source must come out 750 wide, a quarter; only the width is checked.
        assertEquals(750, size.outWidth);
    }
}
