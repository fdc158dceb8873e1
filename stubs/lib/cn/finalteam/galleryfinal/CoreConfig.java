// Stand-in for the unserved GalleryFinal library: CoreConfig: context, image loader, theme
// and the default function config, made by its Builder.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    Context context;
    ImageLoader imageLoader;
    ThemeConfig theme;
    FunctionConfig functionConfig;

    public static class Builder {
        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            config.context = context.getApplicationContext();
            config.imageLoader = imageLoader;
            config.theme = theme;
        }

        /** The config used when an open call gives none. */
        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return config;
        }
    }
}
