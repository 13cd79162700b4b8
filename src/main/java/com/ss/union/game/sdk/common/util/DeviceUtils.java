/*
 * Reads the host app's package name and version code from the global application context.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

public class DeviceUtils {
    public static String getAppPackageName() {
        return GlobalApplicationUtils.getContext().getPackageName();
    }

    public static int getVersionCode() {
        Context context = GlobalApplicationUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
