// Stand-in for the unserved GalleryFinal library: the entry point (obfuscated name c, the callers'
// c_2; GalleryFinal is the same class under its real name). It keeps the core config and opens the
// picker, PickPhotoActivity, for one request; a_2 is the result callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class c_2 {
    static cn.finalteam.galleryfinal.a_2 core;
    static b_2 function;
    static int requestCode;
    static boolean multiple;
    static a_2 callback;

    public interface a_2 {
        /** The picked photos (onHanlderSuccess). */
        void a(int requestCode, List<PhotoInfo> resultList);

        /** The pick failed (onHanlderFailure). */
        void a(int requestCode, String errorMsg);
    }

    /** init */
    public static void a(cn.finalteam.galleryfinal.a_2 coreConfig) {
        core = coreConfig;
    }

    /** openGallerySingle: one photo, cropped when the config enables crop. */
    public static void a(int requestCode, b_2 config, a_2 callback) {
        open(requestCode, config, callback, false);
    }

    /** openGalleryMuti: up to the config's maximum of photos. */
    public static void b(int requestCode, b_2 config, a_2 callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int code, b_2 config, a_2 resultCallback, boolean multi) {
        if (core == null) {
            resultCallback.a(code, "GalleryFinal is not initialized");
            return;
        }
        requestCode = code;
        function = config != null ? config : core.functionConfig != null ? core.functionConfig : new b_2();
        callback = resultCallback;
        multiple = multi;
        core.context.startActivity(new Intent(core.context, PickPhotoActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
