/*
 * Two static device helpers: one chooses a cache directory and one checks connectivity, the second
 * through the App singleton, so callers need no Context.
 */
package com.dalvotor.books.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.dalvotor.books.app.App;

import java.io.File;

public final class CacheNetworkUtils {

    public static File getCacheFolder(final Context context) {
        final File cacheFolder;
        // The external cache is used only when shared storage reports MEDIA_MOUNTED; otherwise the
        // app's internal cache directory is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheFolder = context.getApplicationContext().getExternalCacheDir();
        } else {
            cacheFolder = context.getApplicationContext().getCacheDir();
        }
        return cacheFolder;
    }

    public static boolean isNetworkAvailable() {

        Context context = App.getInstance();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, so having no connection returns
        // false rather than throwing.
        return ni != null && ni.isConnected();
    }

}
