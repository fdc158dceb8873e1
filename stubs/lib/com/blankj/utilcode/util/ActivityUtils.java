// Stand-in for the unserved AndroidUtilCode 1.x: ActivityUtils.getTopActivity().
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The last created or resumed activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        return Utils.activities.isEmpty() ? null : Utils.activities.get(Utils.activities.size() - 1);
    }
}
