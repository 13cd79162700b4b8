/*
 * Shows a blocking, non-cancelable progress dialog on the current top activity and dismisses it
 * later.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingUtils {
    public static ProgressDialog showDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        // With no live activity there is nothing to attach to, so callers get null. dismissDialog
        // accepts that null.
        if (activity == null) return null;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
