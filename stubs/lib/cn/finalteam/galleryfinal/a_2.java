// Stand-in for the unserved GalleryFinal library: its core config (obfuscated name a, the callers'
// a_2): context, image loader, theme and the default function config. a_3 is its Builder.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class a_2 {
    Context context;
    ImageLoader imageLoader;
    ThemeConfig theme;
    b_2 functionConfig;

    public static class a_3 {
        private final a_2 config = new a_2();

        public a_3(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            config.context = context.getApplicationContext();
            config.imageLoader = imageLoader;
            config.theme = theme;
        }

        /** setFunctionConfig: the config used when an open call gives none. */
        public a_3 a(b_2 functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        /** build */
        public a_2 a() {
            return config;
        }
    }
}
