package com.dalvotor.books.app;

import android.app.Activity;

/**
 * Static entry points of MainActivity onto the one list of open screens, ActivityStack.
 */
public class AppManager {

    /**
     * Same list BaseActivity uses; adding a screen twice leaves one entry.
     */
    public static void addActivity(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }

    /**
     * Leaves the app by finishing every open screen.
     */
    public static void exitApp() {
        ActivityStack.getInstance().finishAll();
    }
}
