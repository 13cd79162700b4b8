/*
 * Tracks the host app's live activities so SDK code can find one to show UI on. init registers one
 * callback object, TRACKER, with the Application. TRACKER appends each created activity, remembers
 * the latest resumed one and drops destroyed ones, and the lookups read that shared static state.
 * Nothing is tracked until init runs, and activities created before that are not seen.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {
    /**
     * Activities in creation order: index 0 is the oldest and the last index the newest, so
     * getBottomActivity and getTopActivity scan from opposite ends.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Set on resume and cleared only when that same activity is destroyed, so after a pause it
     * still points to the last resumed activity.
     */
    private static Activity resumed;
    private static Application application;

    private static final LifecycleCallbacks TRACKER = new LifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            if (resumed == activity) {
                resumed = null;
            }
        }
    };

    /**
     * Calling again with the same Application does nothing. A different one moves TRACKER over and
     * resets the list, so no state from the old Application is kept.
     */
    static void init(Application app) {
        if (application == app) return;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(TRACKER);
        }
        application = app;
        activities.clear();
        resumed = null;
        app.registerActivityLifecycleCallbacks(TRACKER);
    }

    // the most recently resumed activity, else the last created one that is not finishing
    public static Activity getTopActivity() {
        if (resumed != null && !resumed.isFinishing()) return resumed;
        // The fallback walks from the newest created activity back to the oldest and skips ones
        // being finished. With activities A, B and C, where C is finishing and resumed is null, B
        // is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    public static Activity getBottomActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /**
     * application is assigned only in init, so init must run first. These callbacks are registered
     * directly with the Application, apart from TRACKER.
     */
    public static void registerActivityLifecycleCallbacks(LifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Finishes every tracked activity. It loops over a copy because onActivityDestroyed removes
     * entries from the shared list.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Adapter with empty bodies for every lifecycle method, so subclasses such as TRACKER override
     * only the events they need.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
