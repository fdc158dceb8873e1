package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideImageLoader2;
import com.dalvotor.books.bean.Ad;

/**
 * One page of an ad banner (ConvenientBanner's Holder: a = createView, a(..., Ad) = UpdateUI): the
 * ad's logo filling the page.
 */
public class BannerViewHolder implements com.bigkoo.convenientbanner.b.b<Ad> {

    private ImageView imageView;

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void a(Context context, int position, Ad data) {
        GlideImageLoader2.with(context).load(data.getLogo())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .into(imageView);
    }
}
