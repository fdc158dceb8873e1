/*
 * Glide module that, through its parent, sends Glide's network loads over OkHttp and leaves
 * builder options at their defaults.
 */
package com.dalvotor.books.app;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

public class GlideConfig extends OkHttpGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

}
