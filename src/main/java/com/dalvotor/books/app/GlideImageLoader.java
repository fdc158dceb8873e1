package com.dalvotor.books.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.h;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;

/**
 * Bridges the gallery library to Glide for thumbnail loading.
 */
public class GlideImageLoader implements ImageLoader {

    private static final long serialVersionUID = -6656492144903726540L;

    public GlideImageLoader(){
    }

    /**
     * Options with the same placeholder for loading and error, the given disk cache strategy, and
     * high priority.
     */
    public static com.bumptech.glide.request.e createRequestOptions(int placeholderId, h strategy) {
        return new com.bumptech.glide.request.e()
                .e()
                .a(placeholderId)
                .b(placeholderId)
                .g()
                .b(strategy)
                .a(Priority.HIGH);
    }

    /**
     * Like createRequestOptions, but uses a drawable placeholder and a fixed target size.
     */
    public static com.bumptech.glide.request.e createDrawableOptions(Drawable drawable, h strategy, int width, int height) {
        return new com.bumptech.glide.request.e()
                .e()
                .a(drawable)
                .b(drawable)
                .g()
                .b(strategy)
                .a(width, height)
                .b(true)
                .a(Priority.HIGH);
    }

    public static void loadImage(Context context, String uri, ImageView imageView, int placeholderId, h strategy) {
        GlideApp.with(context)
                .b(uri)
                .b(GlideImageLoader.createRequestOptions(placeholderId, strategy))
                .a((ImageView) imageView);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(final Activity activity, String path, final GFImageView imageView, final Drawable defaultDrawable, int width, int height) {
        GlideApp.with(activity)
                .b("file://" + path)
                .b(createDrawableOptions(defaultDrawable, h.b, width, height))
                .a(new com.bumptech.glide.request.a.d(imageView) {
                    @Override
                    public void a(com.bumptech.glide.request.b_2 request) {
                        imageView.setTag(R.id.tag_glide_galleryfinal, request);
                    }

                    @Override
                    protected void a(Object resource) {
                        setDrawable((Drawable) resource);
                    }

                    @Override
                    public com.bumptech.glide.request.b_2 b() {
                        return (com.bumptech.glide.request.b_2) imageView.getTag(R.id.tag_glide_galleryfinal);
                    }

                    protected void setDrawable(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
