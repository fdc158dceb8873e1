// Stand-in for the unserved GalleryFinal library: FunctionConfig, the settings of one pick, made
// by its Builder.
// The gallery uses crop (with square, width, height), the multi-pick limit and the preselected
// paths; edit, rotate, camera, force-crop and preview are held as given.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;

public class FunctionConfig {
    boolean enableEdit;
    boolean enableCrop;
    boolean enableRotate;
    boolean enableCamera;
    boolean cropSquare;
    boolean forceCrop;
    boolean enablePreview;
    int maxSize = 9;
    int cropWidth;
    int cropHeight;
    ArrayList<String> selected = new ArrayList<>();

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            config.cropSquare = square;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            config.forceCrop = force;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setCropWidth(int width) {
            config.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            config.cropHeight = height;
            return this;
        }

        /** Paths shown as already chosen in a multi pick. */
        public Builder setSelected(ArrayList<String> paths) {
            config.selected = new ArrayList<>(paths);
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
