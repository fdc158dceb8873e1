package com.dalvotor.books.util;

import android.os.Environment;

import java.io.File;

/**
 * The shared external storage, where downloads are saved.
 */
public class ExternalStorage {

    public static boolean isAvailable() {
        // Only storage mounted read-write counts; read-only media give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The storage root, ending with a separator so that a folder name can follow.
     */
    public static String getRootPath() {
        // Adding a folder name straight after gives a full path, as in getRootPath() + "books".
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
