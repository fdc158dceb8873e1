/*
 * Implements b_2 over an Activity: a() returns that Activity as its Context, and a(Intent) starts
 * the intent through the same Activity.
 */
package com.yanzhenjie.permission.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class a_2 implements b_2 {

    private Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Context a() {
        return a;
    }

    @Override
    public void a(Intent intent) {
        a.startActivity(intent);
    }
}
