// Stand-in for the unserved Aliyun mobile push SDK: the base of the app's receiver of pushed
// messages. There is no push server: whatever delivers a message (the host, a test) broadcasts it
// to the app's subclass registered in the manifest, with the string extras "title", "content" and
// the message's own keys; onMessage gets them.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        onMessage(context, extras.getString("title"), extras.getString("content"), extras);
    }

    protected abstract void onMessage(Context context, String title, String content, Bundle extras);
}
