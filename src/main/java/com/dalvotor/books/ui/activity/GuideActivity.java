/*
 * First-run guide: a full-screen, portrait ViewPager of four images with one dot per page, and a
 * start button that appears only on the last page, opens MainActivity and finishes. onPreCreate
 * sets the window flags, and onCreate locks the orientation, records the launch flag, then builds
 * the pages and dots. initPager must run before initPoints, because the dot count comes from
 * pageViews.
 */
package com.dalvotor.books.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ImageButton startButton;
    private List<View> pageViews;
    private int[] guideImages;
    private ImageView pointImage, pointImages[];
    private ViewGroup pointLayout;

    /**
     * Needs pageViews already filled: one 20×20 px ImageView per page, with 30 px horizontal
     * padding, added to the dot row in page order.
     */
    private void initPoints() {
        pointLayout = (ViewGroup) findViewById(R.id.guide_ll_point);

        pointImages = new ImageView[pageViews.size()];
        int count = pageViews.size();
        for (int i = 0; i < count; i++) {
            pointImage = new ImageView(this);
            pointImage.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            pointImage.setPadding(30, 0, 30, 0);
            pointImages[i] = pointImage;
            pointLayout.addView(pointImages[i]);
        }
    }

    private void initPager(){
        viewPager = (ViewPager) findViewById(R.id.guide_vp);
        // The array order is the page order, and its length decides which page counts as last in
        // onPageSelected.
        guideImages = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4};
        pageViews = new ArrayList<>();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView imageView;
        for (int guideImage : guideImages) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(guideImage);
            pageViews.add(imageView);
        }

        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With four images the last index is 4 - 1 = 3, so the start button is visible only at
     * position 3 and hidden on pages 0 to 2.
     */
    @Override
    public void onPageSelected(int position) {
        int count = guideImages.length;
        if (position == (guideImages.length - 1)) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onPreCreate() {
        // Android requires requestWindowFeature to run before content is set, which is why this
        // runs in the pre-create hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before the base class's onCreate runs.
        setScreenMode(1);
        super.onCreate (savedInstanceState);

        UserPrefs.getInstance().setFirstLaunch(true);

        // Looked up with findViewById, since this activity has no generated binding for it.
        startButton = (ImageButton) findViewById(R.id.guide_ib_start);
        startButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        initPager();
        initPoints();
    }

    /** Fixes the screen orientation (1 = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT). */
    private void setScreenMode(int mode) {
        setRequestedOrientation(mode);
    }
}
