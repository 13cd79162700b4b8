/*
 * Static facade that forwards each switch query and ad id lookup to the CpsManager singleton, so
 * callers need no instance; the Keep annotation stops code shrinking from removing or renaming it.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.support.annotation.Keep;

@Keep
public class CPSHelper {
    public static boolean isEnable() {
        return CpsManager.getInstance().isEnable();
    }

    public static boolean isPushEnable() {
        return CpsManager.getInstance().isPushEnable();
    }

    public static boolean isSimpleCpsChannel() {
        return CpsManager.getInstance().isSimpleCpsChannel();
    }

    public static String replace(String proxyAdId) {
        return CpsManager.getInstance().replace(proxyAdId);
    }

    public static String getAdCpsCodeId(String adId) {
        return CpsManager.getInstance().getAdCpsCodeId(adId);
    }
}
