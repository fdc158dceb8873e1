/*
 * Glide-backed image loading for the app and for the GalleryFinal picker. The static helpers build
 * RequestOptions where the placeholder doubles as the error image, with centre cropping, no
 * animation and high priority. loadImage applies these options to a URI. displayImage loads a
 * local file for the picker and decodes it at the given width and height. It keeps the Glide
 * request in a view tag, so a new load into the same view finds and replaces the earlier one.
 */
package com.dalvotor.books.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;

public class GlideImageLoader implements ImageLoader {

    private static final long serialVersionUID = -6656492144903726540L;

    public GlideImageLoader(){
    }

    /**
     * The same placeholder resource is shown while loading and on failure, so a broken URI looks
     * like an empty image.
     */
    public static RequestOptions createRequestOptions(int placeholderId, DiskCacheStrategy strategy) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderId)
                .error(placeholderId)
                .dontAnimate()
                .diskCacheStrategy(strategy)
                .priority(Priority.HIGH);
    }

    /**
     * Called from displayImage with DiskCacheStrategy.NONE, so together with skipMemoryCache each
     * picker thumbnail is decoded fresh at width x height and never cached.
     */
    public static RequestOptions createDrawableOptions(Drawable drawable, DiskCacheStrategy strategy, int width, int height) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(drawable)
                .error(drawable)
                .dontAnimate()
                .diskCacheStrategy(strategy)
                .override(width, height)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
    }

    public static void loadImage(Context context, String uri, ImageView imageView, int placeholderId, DiskCacheStrategy strategy) {
        GlideApp.with(context)
                .load(uri)
                .apply(GlideImageLoader.createRequestOptions(placeholderId, strategy))
                .into((ImageView) imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void displayImage(final Activity activity, String path, final GFImageView imageView, final Drawable defaultDrawable, int width, int height) {
        GlideApp.with(activity)
                .load("file://" + path)
                .apply(createDrawableOptions(defaultDrawable, DiskCacheStrategy.NONE, width, height))
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    public void setRequest(Request request) {
                        // Stores the request under a dedicated tag id, so Glide does not take the
                        // view's plain tag.
                        imageView.setTag(R.id.tag_glide_galleryfinal, request);
                    }

                    @Override
                    protected void setResource(Drawable resource) {
                        setDrawable((Drawable) resource);
                    }

                    @Override
                    public Request getRequest() {
                        // Glide asks for this before a new load so it can clear the previous
                        // request on this view; it returns null if no request was stored.
                        return (Request) imageView.getTag(R.id.tag_glide_galleryfinal);
                    }

                    public void setDrawable(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
