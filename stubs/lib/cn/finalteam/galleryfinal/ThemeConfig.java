// Stand-in for the unserved GalleryFinal library: the gallery's colours (title bar background, text
// and icons, checked mark). a_2 is the obfuscated name of its Builder.
package cn.finalteam.galleryfinal;

import android.graphics.Color;

public class ThemeConfig {
    int titleBarTextColor = Color.WHITE;
    int titleBarBgColor = Color.DKGRAY;
    int titleBarIconColor = Color.WHITE;
    int checkSelectedColor = Color.DKGRAY;

    public static class a_2 {
        private final ThemeConfig theme = new ThemeConfig();

        /** setTitleBarTextColor */
        public a_2 a(int color) {
            theme.titleBarTextColor = color;
            return this;
        }

        /** setTitleBarBgColor */
        public a_2 b(int color) {
            theme.titleBarBgColor = color;
            return this;
        }

        /** setTitleBarIconColor */
        public a_2 c(int color) {
            theme.titleBarIconColor = color;
            return this;
        }

        /** setCheckSelectedColor */
        public a_2 e(int color) {
            theme.checkSelectedColor = color;
            return this;
        }

        /** build */
        public ThemeConfig a() {
            return theme;
        }
    }
}
