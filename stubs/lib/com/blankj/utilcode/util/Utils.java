// Stand-in for the unserved AndroidUtilCode 1.x: Utils.init(Context) as the app calls it; keeps the
// application context and the started activities for the other helpers.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Utils {
    static Context context;
    static final List<Activity> activities = new ArrayList<>();

    private Utils() {
    }

    /** Utils.init: keeps the application context and tracks the activities for ActivityUtils.getTopActivity(). */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        activities.clear();
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Before init this throws IllegalStateException, while the library's getContext throws
     * NullPointerException.
     */
    static Context context() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(Context) was not called");
        }
        return context;
    }
}
