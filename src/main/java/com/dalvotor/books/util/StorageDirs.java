/*
 * Lazily created singleton that builds and creates media folders under a fixed root name on the
 * storage root. The constructor runs initDirs once, which sets rootDirName before resolving the
 * video, image and sound subfolders and calling mkdirs on any that are missing. getStorageRoot
 * prefers the external storage directory and otherwise falls back to the app's files directory.
 */
package com.dalvotor.books.util;

import android.os.Environment;

import com.dalvotor.books.app.App;

import java.io.File;

public class StorageDirs {

    private static StorageDirs instance = null;
    private static File externalRoot = null;

    private File videoDir = null;
    private File imageDir = null;
    private File soundDir = null;
    public static String rootDirName;


    /**
     * Synchronized so that two threads calling at the same moment cannot each construct an
     * instance and run initDirs twice.
     */
    public static synchronized StorageDirs getInstance() {
        if (instance == null) {
            instance = new StorageDirs();
        }
        return instance;
    }

    private StorageDirs() {
        initDirs();
    }

    private static File subDirectory(String subName) {
        String fullPath = rootDirName + subName;
        return new File(getStorageRoot(), fullPath);
    }

    private void initDirs() {

        // Must be set before the subDirectory calls below, because subDirectory concatenates it
        // into each path.
        rootDirName = "/mfbooks";

        videoDir = subDirectory("/video/");
        imageDir = subDirectory("/image/");
        soundDir = subDirectory("/sound/");

        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        if (!soundDir.exists()) {
            soundDir.mkdirs();
        }
    }

    private static File getStorageRoot() {
        if (externalRoot == null) {
            // external storage is used uncached; only the fallback is remembered
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir.exists()) {
                return externalDir;
            }

            externalRoot = App.getInstance().getApplicationContext()
                    .getFilesDir();
        }
        return externalRoot;
    }


    public File getVideoDir() {
        return videoDir;
    }


    public File getImageDir() {
        return imageDir;
    }
}
