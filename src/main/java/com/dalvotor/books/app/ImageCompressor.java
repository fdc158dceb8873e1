/*
 * Turns a list of file paths into compressed JPEG files on one shared background thread and
 * reports back on the main thread. Each compress call copies its path list, builds a fresh
 * ImageCompressor to hold that request's files, failed paths and errors, and hands it to the
 * callback. The singleton from getInstance only starts requests, and its own lists stay empty.
 * Because the executor has a single thread, requests run one after another in the order they were
 * made.
 */
package com.dalvotor.books.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks photos before upload: each one is scaled down to at most MAX_SIDE pixels on its longer
 * side and saved as a JPEG in the app's cache. The work runs off the main thread; the callback
 * runs on the main thread with a compressor that holds the results of that one request.
 */
public class ImageCompressor {

    public interface CompressCallback {
        void onCompressed(ImageCompressor compressor);
    }

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final ImageCompressor instance = new ImageCompressor();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final List<File> files = new ArrayList<>();
    private final List<String> failedPaths = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    public static ImageCompressor getInstance() {
        return instance;
    }

    public void compress(String path, CompressCallback callback) {
        compress(Collections.singletonList(path), callback);
    }

    public void compress(List<String> paths, final CompressCallback callback) {
        // Copying the list keeps later changes by the caller from affecting work that is already
        // queued.
        final List<String> todo = new ArrayList<>(paths);
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A new compressor per request keeps the results of separate requests apart;
                // failedPaths and errors are added together, so the same index in each belongs to
                // one path.
                final ImageCompressor result = new ImageCompressor();
                File dir = new File(App.getInstance().getCacheDir(), "compress");
                dir.mkdirs();
                for (String path : todo) {
                    try {
                        result.files.add(compressOne(path, dir));
                    } catch (Exception e) {
                        result.failedPaths.add(path);
                        result.errors.add(e);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompressed(result);
                    }
                });
            }
        });
    }

    private static File compressOne(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
        // no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be read as an image leaves a non-positive width or height, which is
        // turned into an IOException here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        // sample doubles until the longer side divided by it is at most MAX_SIDE, e.g. for
        // 4000x3000 the values go 4000/1, 4000/2=2000, 4000/4=1000, so sample is 4 and the decode
        // is about 1000x750.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // The millisecond prefix gives repeated compressions of the same source name different
        // output names in the compress folder.
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The finally block closes the stream and frees the bitmap's pixels even when compress
            // throws.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    public List<File> getFiles() {
        return files;
    }

    /**
     * Returns the same list object as getFiles.
     */
    public List<File> getCompressedFiles() {
        return files;
    }

    public List<String> getFailedPaths() {
        return failedPaths;
    }
}
