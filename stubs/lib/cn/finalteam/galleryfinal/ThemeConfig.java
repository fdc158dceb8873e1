// Stand-in for the unserved GalleryFinal library: the gallery's colours (title bar background, text
// and icons, checked mark), made by its Builder.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

public class ThemeConfig {
    int titleBarTextColor = Color.WHITE;
    int titleBarBgColor = Color.DKGRAY;
    int titleBarIconColor = Color.WHITE;
    int checkSelectedColor = Color.DKGRAY;

    public static class Builder {
        private final ThemeConfig theme = new ThemeConfig();

        public Builder setTitleBarTextColor(int color) {
            theme.titleBarTextColor = color;
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            theme.titleBarBgColor = color;
            return this;
        }

        public Builder setTitleBarIconColor(int color) {
            theme.titleBarIconColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            theme.checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return theme;
        }
    }
}
