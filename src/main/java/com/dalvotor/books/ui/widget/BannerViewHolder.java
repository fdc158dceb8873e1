package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Ad;
import com.dalvotor.books.util.UrlRouter;

/**
 * One page of an ad banner (ConvenientBanner's Holder: a = createView, a(..., Ad) = UpdateUI): the
 * ad's logo filling the page; a tap routes the ad's link.
 */
public class BannerViewHolder implements com.bigkoo.convenientbanner.holder.Holder<Ad> {

    /**
     * One view per holder: createView makes it, and UpdateUI rebinds it for each page.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and crops whatever does not fit the logo's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final Ad data) {
        // The same placeholder shows while loading and on error, so a failed logo looks like one
        // still loading.
        GlideApp.with(context).load(data.getLogo())
                .placeholder(R.drawable.img_holder)
                .error(R.drawable.img_holder)
                .into(imageView);
        // The listener is replaced on every bind, so a tap routes the ad currently shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.routeUrl(v.getContext(), data.getLink());
            }
        });
    }
}
