/*
 * Inflates a layout without letting a bad id or an inflation error reach the caller.
 */
package com.ss.union.game.sdk.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class SafeLayoutInflater {
    // never null: a missing or broken layout gives an empty FrameLayout
    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Layout id 0 is the not-found result of the name lookups, so it goes straight to the
        // placeholder. Any inflation error is logged and also falls through to it.
        if (layoutId != 0) {
            try {
                return inflater.inflate(layoutId, root, attachToRoot);
            } catch (Throwable t) {
                LogUtils.log("inflate failed: " + t);
            }
        }
        // The placeholder is not added to root, even when attachToRoot is true.
        return new FrameLayout(inflater.getContext());
    }
}
