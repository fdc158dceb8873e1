/*
 * Image browser built from two intent extras: "pics", a comma-separated string of image sources,
 * and "index", the page to open first. PhotoPagerAdapter splits the string and builds one zoomable
 * PhotoView per page, loaded through Glide with a default image for both loading and errors. Each
 * page change rewrites the indicator as "current/total". onCreate throws if either extra is
 * missing.
 */
package com.dalvotor.books.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.ui.widget.HackyViewPager;

public class GalleryActivity extends TitleBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager)
    HackyViewPager pager;
    @BindView(R.id.indicator)
    TextView indicator;

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based but shown 1-based: position 2 of 5 pages reads "3/5".
        indicator.setText(position + 1 + "/" + pager.getAdapter().getCount());
    }

    public class PhotoPagerAdapter extends PagerAdapter {
        Context context;
        String pics[];

        /**
         * A null or empty string leaves pics null, so getCount returns 0 and no page is built.
         * "a.jpg,b.jpg" gives two pages. String.split drops trailing empty pieces, so "a,b," also
         * gives two.
         */
        PhotoPagerAdapter(Context context, String pics){
            this.context = context;
            if(!TextUtils.isEmpty(pics)) this.pics = pics.split(",");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            // DiskCacheStrategy.ALL keeps both the source data and the transformed image on disk,
            // so revisiting a page can skip the download.
            GlideApp.with(context).load(pics[position])
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pics == null ? 0 : pics.length;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setTitle(R.string.pic_browser);
        initToolbar();

        Bundle bundle = getIntent().getExtras();
        // All three conditions throw. An intent with "pics" but no "index" is rejected too.
        if(bundle == null || !bundle.containsKey("pics") || !bundle.containsKey("index")){
            throw new IllegalArgumentException("必须使用start方法调用");
        }

        String pics = bundle.getString("pics");
        int index = bundle.getInt("index");

        pager.addOnPageChangeListener(this);
        pager.setAdapter(new PhotoPagerAdapter(this, pics));
        // Set here directly because setCurrentItem(0) on a fresh pager selects no new page, so
        // onPageSelected would not run for index 0.
        indicator.setText(index + 1 + "/" + pager.getAdapter().getCount());
        // Posted so the page jump runs after onCreate returns, once the pager has its adapter and
        // is attached.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(index);
            }
        });
    }
}
