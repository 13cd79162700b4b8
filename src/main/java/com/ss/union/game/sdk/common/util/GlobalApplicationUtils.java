/*
 * Holds the application-wide context that the other utilities read, and starts activity tracking
 * once it is set.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Application;
import android.content.Context;

public class GlobalApplicationUtils {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is preferred over the given one. Activity tracking starts only
        // when the stored context is an Application.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        if (app instanceof Application) {
            ActivityUtils.init((Application) app);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
