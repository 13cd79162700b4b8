/*
 * Static demo helpers: dp-to-pixel conversion plus process-wide debug and locale flags that other
 * demo code reads.
 */
package com.ss.union.VSdkDemo.utils;

import android.content.Context;

import java.util.Locale;

public class LGDemoUtils {
    private static boolean sDebug;
    private static Locale sLocale = Locale.CHINA;

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 是否展示debug功能项
     */
    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setLocale(Locale locale) {
        sLocale = locale;
    }

    public static boolean isChinaLocal() {
        // Compares only the language part, so Locale.CHINA, the default here, and Locale.TAIWAN
        // both count as Chinese.
        return Locale.CHINESE.getLanguage().equals(sLocale.getLanguage());
    }
}
