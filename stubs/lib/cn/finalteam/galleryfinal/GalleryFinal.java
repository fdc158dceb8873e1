// Stand-in for the unserved GalleryFinal library: GalleryFinal, the entry point. It keeps the
// core config and opens the picker, PickPhotoActivity, for one request; OnHanlderResultCallback is
// the result callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    static CoreConfig core;
    static FunctionConfig function;
    static int requestCode;
    static boolean multiple;
    static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        /** The picked photos. */
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        /** The pick failed. */
        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        core = coreConfig;
    }

    /** One photo, cropped when the config enables crop. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, false);
    }

    /** Up to the config's maximum of photos. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int code, FunctionConfig config, OnHanlderResultCallback resultCallback, boolean multi) {
        if (core == null) {
            resultCallback.onHanlderFailure(code, "GalleryFinal is not initialized");
            return;
        }
        requestCode = code;
        function = config != null ? config : core.functionConfig != null ? core.functionConfig : new FunctionConfig();
        callback = resultCallback;
        multiple = multi;
        core.context.startActivity(new Intent(core.context, PickPhotoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
