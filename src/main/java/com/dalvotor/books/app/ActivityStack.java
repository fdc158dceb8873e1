package com.dalvotor.books.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were created. BaseActivity adds and removes itself; logout
 * finishes them all.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // One entry per screen, since remove drops only the first copy and a duplicate would stay
        // behind.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen opened last that is still open, or null.
     */
    public Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every screen in the stack and empties it.
     */
    public void finishAll() {
        // Walk a copy and clear first, so removals made while screens finish cannot disturb the
        // loop.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void clear() {
        finishAll();
    }
}
