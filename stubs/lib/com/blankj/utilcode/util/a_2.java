// Stand-in for the unserved AndroidUtilCode 1.x: ActivityUtils.getTopActivity() (a_2.a()).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    /** The last created or resumed activity that is not destroyed, or null. */
    public static Activity a() {
        return m.activities.isEmpty() ? null : m.activities.get(m.activities.size() - 1);
    }
}
