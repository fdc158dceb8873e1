/*
 * Shows one image row: bindView hands the row's string to GlideApp, which loads it into the bound
 * ImageView.
 */
package com.dalvotor.books.module.book.holder;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.ui.base.BaseItemHolder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageViewHolder extends BaseItemHolder<String> {

    // ==================widget with @BindView start to here...

    @BindView(R.id.image)
    ImageView image;

    @Override
    public void bindView(int position, Context context, String data) {
        // The default image is shown while loading and again if loading fails. Results are cached
        // on disk with DiskCacheStrategy.ALL, and the image is fit-centered. Its corners are then
        // rounded with a 4 dp radius, converted to pixels, and zero margin, and it cross-fades in
        // over the placeholder.
        GlideApp.with(context).load(data)
                .placeholder(R.mipmap.default_img).error(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .transform(new RoundedCornersTransformation(SizeUtils.dp2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image);
    }

}
