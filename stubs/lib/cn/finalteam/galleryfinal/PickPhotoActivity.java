// Stand-in for the unserved GalleryFinal library: its photo picker. Lists the image files in the
// device's pictures folder (newest first) with thumbnails from the configured ImageLoader, in the
// configured theme colours. A single pick returns at the first tap, cropped to the config's size when
// crop is on; a multi pick toggles rows (up to the maximum) and returns them with the OK button.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds photos by walking the public pictures folder and its subfolders for files with an image
 * extension, shown as one flat list, whereas GalleryFinal's picker reads the device's media store
 * and groups photos by album.
 */
public class PickPhotoActivity extends Activity {
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private final List<File> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private FunctionConfig config;
    private ThemeConfig theme;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GalleryFinal.core == null || GalleryFinal.callback == null) {
            finish();
            return;
        }
        config = GalleryFinal.function;
        theme = GalleryFinal.core.theme != null ? GalleryFinal.core.theme : new ThemeConfig();
        imageLoader = GalleryFinal.core.imageLoader;
        selected = new ArrayList<>(config.selected);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(y.lastModified(), x.lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(theme.titleBarBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = barText(Environment.DIRECTORY_PICTURES, theme.titleBarTextColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (GalleryFinal.multiple) {
            TextView ok = barText(getString(android.R.string.ok), theme.titleBarIconColor);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver(selected);
                }
            });
            bar.addView(ok);
        }
        root.addView(bar);
        final ListView list = new ListView(this);
        final PhotoAdapter adapter = new PhotoAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position).getAbsolutePath();
                if (!GalleryFinal.multiple) {
                    pickOne(path);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < config.maxSize) {
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(this);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(18);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
                continue;
            }
            for (String type : IMAGE_TYPES) {
                if (file.getName().toLowerCase().endsWith(type)) {
                    photos.add(file);
                    break;
                }
            }
        }
    }

    /**
     * With crop on, this stub cuts the centre of the image to the configured shape straight away,
     * whereas GalleryFinal opens its edit screen so the user can place the crop frame.
     */
    private void pickOne(String path) {
        if (!config.enableCrop) {
            deliver(Collections.singletonList(path));
            return;
        }
        try {
            deliver(Collections.singletonList(crop(path)));
        } catch (IOException e) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "Crop failed: " + e.getMessage());
            finish();
        }
    }

    /** Crops the centre of the image to the crop shape (square, or width:height) and scales it to size. */
    private String crop(String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("cannot read " + path);
        }
        int outW = config.cropWidth > 0 ? config.cropWidth : source.getWidth();
        int outH = config.cropSquare ? outW : config.cropHeight > 0 ? config.cropHeight : source.getHeight();
        float scale = Math.min(source.getWidth() / (float) outW, source.getHeight() / (float) outH);
        int w = Math.round(outW * scale);
        int h = Math.round(outH * scale);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap result = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    private void deliver(List<String> paths) {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new PhotoInfo(path));
        }
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(PickPhotoActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            GFImageView thumb = new GFImageView(PickPhotoActivity.this);
            thumb.setScaleType(GFImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            File file = photos.get(position);
            TextView name = barText(file.getName(), Color.DKGRAY);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (GalleryFinal.multiple) {
                CheckBox check = new CheckBox(PickPhotoActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                CompoundButtonCompat.setButtonTintList(check, ColorStateList.valueOf(theme.checkSelectedColor));
                check.setChecked(selected.contains(file.getAbsolutePath()));
                row.addView(check);
            }
            imageLoader.displayImage(PickPhotoActivity.this, file.getAbsolutePath(), thumb,
                    new ColorDrawable(Color.LTGRAY), size, size);
            return row;
        }
    }
}
