package com.dalvotor.books.app.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's compiler generate its request API for this app under the name the code calls it
 * by, GlideImageLoader2 (GlideImageLoader2.with(context).load(url).placeholder(...)...). The
 * OkHttp set-up stays in GlideConfig, registered in the manifest.
 */
@GlideModule(glideName = "GlideImageLoader2")
public final class BooksGlideModule extends AppGlideModule {
}
