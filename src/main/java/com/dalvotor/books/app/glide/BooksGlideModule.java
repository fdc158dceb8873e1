package com.dalvotor.books.app.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's compiler generate its request API for this app, GlideApp
 * (GlideApp.with(context).load(url).placeholder(...)...). The OkHttp set-up stays in GlideConfig,
 * registered in the manifest.
 */
@GlideModule
public final class BooksGlideModule extends AppGlideModule {
}
