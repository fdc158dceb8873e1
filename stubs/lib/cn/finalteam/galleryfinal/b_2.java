// Stand-in for the unserved GalleryFinal library: the function config of one pick (obfuscated name b,
// the callers' b_2; FunctionConfig is the same class under its real name). a_2 is its Builder.
// The gallery uses crop (with square, width, height), the multi-pick limit and the preselected
// paths; edit, rotate, camera, force-crop and preview are held as given.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;

public class b_2 {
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

    public static class a_2 {
        private final FunctionConfig config = new FunctionConfig();

        /** setEnableEdit */
        public a_2 a(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        /** setEnableCrop */
        public a_2 b(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        /** setEnableRotate */
        public a_2 c(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        /** setEnableCamera */
        public a_2 d(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        /** setCropSquare */
        public a_2 e(boolean square) {
            config.cropSquare = square;
            return this;
        }

        /** setForceCrop */
        public a_2 f(boolean force) {
            config.forceCrop = force;
            return this;
        }

        /** setEnablePreview */
        public a_2 g(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        /** setMutiSelectMaxSize */
        public a_2 a(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** setCropWidth */
        public a_2 b(int width) {
            config.cropWidth = width;
            return this;
        }

        /** setCropHeight */
        public a_2 c(int height) {
            config.cropHeight = height;
            return this;
        }

        /** setSelected: paths shown as already chosen in a multi pick. */
        public a_2 a(ArrayList<String> paths) {
            config.selected = new ArrayList<>(paths);
            return this;
        }

        public FunctionConfig build() {
            return config;
        }

        public b_2 a() {
            return build();
        }
    }
}
