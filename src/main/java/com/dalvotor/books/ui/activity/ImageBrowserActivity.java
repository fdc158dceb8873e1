/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, with one
 * ImageDetailFragment per page, a "n of total" indicator and an optional download button. start
 * packs the URL list and the starting index into the intent. onCreate reads them back, prefers a
 * saved page index after recreation, and builds the pager. The download button stores the current
 * page's URL in currentDownloadUrl; on Android 6.0 or later without storage write permission it
 * asks for that permission first, and onRequestPermissionsResult then starts the download for the
 * remembered URL.
 */
package com.dalvotor.books.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dalvotor.books.R;
import com.dalvotor.books.service.ImageDownloadService;
import com.dalvotor.books.ui.fragment.ImageDetailFragment;
import com.dalvotor.books.ui.widget.ImageViewPager;

import java.util.ArrayList;

public class ImageBrowserActivity extends BaseActivity {

    /**
     * Holds the URL picked at tap time, so the permission callback, which arrives later without
     * it, still downloads the image that was showing when the button was pressed.
     */
    private String currentDownloadUrl = "";

    @BindView(R.id.pager)
    ImageViewPager imageViewPager;

    @BindView(R.id.indicator)
    TextView indicator;

    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Set only from the IMAGE_CANDOWNLOAD intent extra; when false the download button is hidden.
     */
    private boolean canDownload = false;

    /**
     * Starting an activity from a non-activity context, such as an application or service context,
     * needs FLAG_ACTIVITY_NEW_TASK, hence the instanceof check.
     */
    public static void start(Context context, ArrayList<String> pics, int currentPosition) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("pics", pics);
        intent.putExtra("index", currentPosition);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browser;
    }

    @Override
    protected void onPreCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the first page when no index was passed.
        int pagerPosition = getIntent().getIntExtra("index", 0);
        final ArrayList<String> pics = (ArrayList<String>) getIntent()
                .getSerializableExtra("pics");
        // Only the exact string "1" enables downloading; a missing extra or any other value keeps
        // it off, and start never sets this extra.
        canDownload = "1".equals(getIntent().getStringExtra("IMAGE_CANDOWNLOAD"));
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), pics);
        imageViewPager.setAdapter(mAdapter);
        tvDownload.setVisibility(canDownload?View.VISIBLE:View.GONE);
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = imageViewPager.getCurrentItem();
                // Takes the URL of the page visible at the moment of the tap; for example, with
                // the pager on its third page this is pics.get(2).
                String url = pics.get(position);
                currentDownloadUrl = url;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(ImageBrowserActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 230 ties this request to the matching case in
                        // onRequestPermissionsResult, and the download waits for that callback.
                        ActivityCompat.requestPermissions(ImageBrowserActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 230);
                    }else{
                        ImageDownloadService.start(ImageBrowserActivity.this, url);
                        Toast.makeText(getApplicationContext(), "正在后台下载", Toast.LENGTH_LONG).show();
                    }

                } else {
                    //低于 6.0 无需动态申请权限
                    ImageDownloadService.start(ImageBrowserActivity.this, url);
                    Toast.makeText(getApplicationContext(), "正在后台下载", Toast.LENGTH_LONG).show();

                }
            }
        });
        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page positions are zero-based, so position 0 of 5 shows as 1 of 5 in the
                // indicator string.
                String text = getString(R.string.viewpager_indicator, i + 1,
                        imageViewPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // After recreation the saved page wins over the intent's index, so a rotation keeps the
        // user on the page they had swiped to.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Sets the indicator for the starting page directly instead of relying on the page-change
        // listener.
        String text = getString(R.string.viewpager_indicator, pagerPosition + 1, imageViewPager
                .getAdapter().getCount());
        indicator.setText(text);
        imageViewPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 230:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageDownloadService.start(ImageBrowserActivity.this, currentDownloadUrl);
                    Toast.makeText(getApplicationContext(), "正在后台下载", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "很遗憾你禁止了文件操作权限,无法保存图片。", Toast.LENGTH_SHORT).show();
                }
                break;
            // Other request codes go to the superclass so that its own permission requests still
            // get their results.
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible page so that onCreate can restore it.
        outState.putInt(STATE_POSITION, imageViewPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of the
     * others, which suits a possibly long list of full images.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> images;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> images) {
            super(fm);
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list, such as from an intent without the pics extra, gives an empty pager
            // instead of a crash here.
            return images == null ? 0 : images.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = images.get(position);
            return ImageDetailFragment.newInstance(url);
        }
    }

}
