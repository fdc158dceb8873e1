// Stand-in for the unserved GalleryFinal library: how the gallery draws its thumbnails; the app hands
// in an implementation through the core config.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    /** Shows the image file at path in imageView, at about width x height. */
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    /** Frees cached images. */
    void clearMemoryCache();
}
