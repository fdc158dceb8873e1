// Stand-in for the unserved Aliyun mobile push SDK: registers this device and nothing more (there is
// no push server). The device id is made once, kept in this app's preferences and handed back.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {
    private SharedPreferences prefs;

    /** Registers this device; the callback gets the device id on the main thread, as a later event. */
    public void register(Context context, final CommonCallback callback) {
        prefs = context.getApplicationContext().getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        if (getDeviceId() == null) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String deviceId = getDeviceId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceId);
            }
        });
    }

    /** The id given at registration; null before it. */
    public String getDeviceId() {
        return prefs == null ? null : prefs.getString("device_id", null);
    }
}
