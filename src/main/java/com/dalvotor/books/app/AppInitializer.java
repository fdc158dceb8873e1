package com.dalvotor.books.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Set-up that every screen needs before it shows, run from BaseActivity.onCreate. Runs once per
 * process, however many screens call it.
 */
public class AppInitializer {

    private static boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        // Flag set before Utils.init, so a failing set-up is never retried by later screens.
        initialized = true;
        Utils.init(application);
    }
}
