package com.dalvotor.books.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties the app's cache folders for the "clear cache" row of the Mine tab.
 */
public class CacheUtils {

    /**
     * Total bytes of the files under the folder (or of the file itself); 0 for a missing one.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error; such a folder then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as text with two decimals in the largest fitting unit, e.g. 1536 gives "1.50KB".
     */
    public static String formatSize(double size) {
        double kb = size / 1024;
        // Under 1024 bytes, e.g. 500, shows "0KB" rather than a byte count.
        if (kb < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Stops at TB, so sizes past 1024 TB stay in TB, e.g. "2048.00TB".
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // Rounded half up to two places, e.g. 1.005 MB of input shows near "1.00MB" or "1.01MB" by
        // its binary value.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // Only when storage is mounted; a null external cache folder is ignored by deleteContents.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    public static void cleanSharedPreference(Context context) {
        // shared_prefs lies beside the files folder; its contents go, the folder stays.
        deleteContents(new File(context.getFilesDir().getParentFile(), "shared_prefs"));
    }

    public static void cleanFiles(Context context) {
        deleteContents(context.getFilesDir());
    }

    public static void cleanCustomCache(String path) {
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    /**
     * Deletes what the folder holds and keeps the folder itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children first, since a folder can only be deleted once it is empty.
                deleteContents(child);
                child.delete();
            }
        }
    }
}
