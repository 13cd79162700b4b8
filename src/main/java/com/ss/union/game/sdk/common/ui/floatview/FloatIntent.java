/*
 * Describes a floating view for FloatViewManager. The target activity and view class are fixed at
 * construction. x and y default to 0 and become the view's left and top margins in pixels.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.view.View;

// which view class to float over which activity, and where
public class FloatIntent {
    final Activity activity;
    final Class<? extends View> viewClass;
    int x;
    int y;

    public FloatIntent(Activity activity, Class<? extends View> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
