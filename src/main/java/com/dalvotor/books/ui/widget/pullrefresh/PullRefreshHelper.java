package com.dalvotor.books.ui.widget.pullrefresh;

/**
 * Switches a PullRefreshView's two pulls on or off in one call.
 */
public class PullRefreshHelper {

    /**
     * Sets both flags; each holds until the next setup or setter call.
     */
    public static void setup(PullRefreshView view, boolean pullDownEnabled, boolean pullUpEnabled) {
        view.setPullDownEnabled(pullDownEnabled);
        view.setPullUpEnabled(pullUpEnabled);
    }
}
