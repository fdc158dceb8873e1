/*
 * Camera preview-size helpers: reading a camera's supported preview sizes and ordering them.
 */
package com.dalvotor.books.util.camera;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

/**
 * 相机辅助类
 */
public class CameraUtils {

    /**
     * 获取相机支持的预览大小
     * @param camera 相机
     * @return 本机支持的预览大小列表
     */
    public static List<Camera.Size> getPreviewSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getSupportedPreviewSizes();

    }

    /**
     * Camera.Size的排序比较类
     */
    public static class SizeComparator implements Comparator {
        /**
         * Sorts ascending by height, breaking ties by width, so 640x480 precedes 1280x720 and, at
         * equal height 480, 640x480 precedes 720x480.
         */
        public int compareSizes(Camera.Size a, Camera.Size b) {
            if (a.height != b.height) {
                return a.height - b.height;
            } else {
                return a.width - b.width;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The Comparator is raw, so both arguments must be Camera.Size or the cast throws
            // ClassCastException.
            return compareSizes((Camera.Size) o1, (Camera.Size) o2);
        }
    }

}
