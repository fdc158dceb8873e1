/*
 * Shows one image full-size from a URL passed in the fragment's arguments, with a progress bar
 * while it loads. newInstance stores the URL, onCreate reads it back, onCreateView finds the image
 * and progress views, and onActivityCreated, which runs after both, starts the Glide request. That
 * request fills the image view and hides the progress bar whether the load succeeds or fails.
 */
package com.dalvotor.books.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;

/**
 * @Description:    大图Fragment
 */
public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    private ImageView imageView;
    private ProgressBar progressBar;

    /**
     * Passing the URL through setArguments rather than a constructor lets the framework recreate
     * the fragment with the same URL after a configuration change.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The "url" key must match the one read back in onCreate.
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        return v;
    }

    // Reads the image URL from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // imageUrl stays null when no arguments bundle was set.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    // Shows the loading indicator and loads the image, hiding the indicator when done
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressBar.setVisibility(View.VISIBLE);

        GlideApp.with(getActivity()).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.mipmap.default_img)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the drawable into the image view
                        // itself, with the cross-fade below.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false here leaves Glide's normal failure handling on the
                        // target in place once the progress bar is hidden.
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

}
