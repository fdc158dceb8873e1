// Stand-in for the unserved AndroidUtilCode 1.x: NetworkUtils.isConnected() under the caller's name a
// (h is the same helper under its obfuscated name).
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** isConnected: the active network is connected. */
    public static boolean a() {
        ConnectivityManager cm = (ConnectivityManager) m.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
