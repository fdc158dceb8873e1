// Stand-in for the unserved AndroidUtilCode 1.x: ImageUtils.save(Bitmap, File, CompressFormat, boolean).
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /** Writes the bitmap to the file (quality 100); recycles it when asked. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        boolean ok;
        try (OutputStream os = new FileOutputStream(file)) {
            ok = src.compress(format, 100, os);
        } catch (IOException e) {
            ok = false;
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return ok;
    }
}
