/*
 * Opens a URL in whatever app the system picks for viewing it, using the global application
 * context.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Intent;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class AppUtils {
    public static void openSystemBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context is not an Activity, so the new task flag is required to start an
            // activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalApplicationUtils.getContext().startActivity(intent);
        } catch (Throwable t) {
            LogUtils.log("openSystemBrowser failed: " + url + " " + t);
        }
    }
}
