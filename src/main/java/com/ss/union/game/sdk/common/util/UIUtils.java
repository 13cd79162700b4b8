/*
 * Converts dp to pixels and reads the screen width and orientation from the application's
 * resources.
 */
package com.ss.union.game.sdk.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class UIUtils {
    private static Resources res() {
        return GlobalApplicationUtils.getContext().getResources();
    }

    public static int dip2Px(float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * res().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return res().getDisplayMetrics().widthPixels;
    }

    public static boolean isHorizontalScreen() {
        return res().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
