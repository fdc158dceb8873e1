// Stand-in for the unserved AndroidUtilCode 1.x: NetworkUtils.isConnected().
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** isConnected: the active network is connected. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
