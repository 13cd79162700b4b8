/*
 * Singleton that creates a view class by reflection and pins it over an activity's content area at
 * fixed margins. create returns the added view, or logs and returns null if any step throws, for
 * example when the class has no public constructor that takes just a Context.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    // builds the intent's view with its (Context) constructor and adds it over the activity's content at (x, y)
    public View create(FloatIntent intent) {
        try {
            // The activity is passed as the Context, so the view inherits the activity's theme.
            View view = intent.viewClass.getConstructor(Context.class).newInstance(intent.activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            // Top-start gravity makes the margins offsets from the content's top-left corner. For
            // example, x 20 and y 100 place the view 20 px right and 100 px down.
            params.leftMargin = intent.x;
            params.topMargin = intent.y;
            ((ViewGroup) intent.activity.findViewById(android.R.id.content)).addView(view, params);
            return view;
        } catch (Exception e) {
            LogUtils.log("float view create failed: " + e);
            return null;
        }
    }
}
