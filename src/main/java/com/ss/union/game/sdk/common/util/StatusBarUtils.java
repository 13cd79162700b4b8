/*
 * Adjusts the status bar of a DialogFragment's dialog window: visibility, color, icon shade and
 * drawing content behind it. Every method gets the window through one helper and does nothing when
 * the dialog or its window does not exist yet, so calls belong after the dialog is created.
 */
package com.ss.union.game.sdk.common.util;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    private static Window window(DialogFragment fragment) {
        return fragment.getDialog() == null ? null : fragment.getDialog().getWindow();
    }

    public static int getStatusBarHeight() {
        Resources res = GlobalApplicationUtils.getContext().getResources();
        // Reads the platform's own status bar height dimension and returns 0 if the platform
        // defines none.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static void showStatusBar(DialogFragment fragment) {
        Window window = window(fragment);
        if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(DialogFragment fragment) {
        Window window = window(fragment);
        if (window != null) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void changeStatusBarColor(DialogFragment fragment, String color) {
        Window window = window(fragment);
        if (window == null) return;
        // This flag has to be set for the window to paint the status bar with the color given
        // next.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // color must be a string Color.parseColor understands, such as #RRGGBB. Anything else
        // throws IllegalArgumentException.
        window.setStatusBarColor(Color.parseColor(color));
    }

    // dark = dark icons on a light status bar
    public static void statusBarLightMode(DialogFragment fragment, boolean dark) {
        Window window = window(fragment);
        if (window == null) return;
        View decor = window.getDecorView();
        // Only the light status bar bit changes; other flags already on the decor are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // content drawn under a transparent status bar (and the display cutout)
    public static void openImmersion(DialogFragment fragment) {
        Window window = window(fragment);
        if (window == null) return;
        // Assigns rather than ORs, which clears other flags, including the light status bar bit.
        // Call statusBarLightMode after this method if dark icons are wanted.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The cutout mode exists only from Android P on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }
}
