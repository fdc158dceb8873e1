/*
 * Grid adapter that shows a list of image paths, capped at maxCount cells. Each cell is either an
 * add-picture button or an image loaded through Glide with disk caching turned off. The list
 * passed to the constructor is stored as is, so when onClick removes an entry it edits the
 * caller's list and then refreshes the grid. Each row view keeps its ViewHolder in its tag, so
 * recycled rows skip inflation and view lookup.
 */
package com.dalvotor.books.module.talk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dalvotor.books.R;
import com.dalvotor.books.app.glide.GlideApp;

import java.util.List;

public class AddImagesAdapter extends BaseAdapter implements View.OnClickListener{

    private List<String> imagePaths;
    private int maxCount;
    private Activity context;

    public AddImagesAdapter(Activity context, List<String> imagePaths, int maxCount) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.maxCount = maxCount;
    }

    public String getImagePath(int position){
        return imagePaths.get(position);
    }

    /**
     * Decides which cell shows the add-picture drawable instead of an image.
     */
    public boolean isAddButton(int position){
        // With one path, the only cell is the add button. Otherwise the last path is the add cell
        // only while size <= maxCount. Example: maxCount 3 and 3 paths makes position 2 the add
        // cell; 4 paths give 3 cells, none at index 3, so every cell shows an image.
        return (imagePaths.size() == 1 || (imagePaths.size() <= maxCount && position == imagePaths.size()-1));
    }

    @Override
    public int getCount() {
        // Paths beyond maxCount are never shown. Example: 5 paths with maxCount 3 give 3 cells.
        return imagePaths.size() > maxCount ? maxCount : imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return getImagePath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_gride_image_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds the holder set by setTag above.
            holder = (ViewHolder) convertView.getTag();
        }
        if (isAddButton(position)) {
            holder.picture.setImageResource(R.drawable.img_add_pic);
        }else {
            GlideApp.with(context).load(imagePaths.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).transition(DrawableTransitionOptions.withCrossFade()).into(holder.picture);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Expects the clicked view to carry an Integer index under tag_index; the cast unboxes it.
        int position = (int) view.getTag(R.id.tag_index);
        // Indices outside the current list are ignored, so a click that arrives after the list has
        // shrunk does not throw.
        if (position >= 0 && position < imagePaths.size()) {
            imagePaths.remove(position);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView picture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
