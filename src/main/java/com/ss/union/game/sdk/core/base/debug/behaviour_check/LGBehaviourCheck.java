/*
 * Starts the behaviour-check debug tool when the env-check switch is on. It initialises the
 * checker and then waits on the main thread for a usable activity. It attaches a floating view to
 * that activity and to each activity created later, then starts the checker. Activities whose
 * class name contains an excluded fragment never get the view. Log calls go through behaviour(),
 * which returns the BCLogManager singleton.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatIntent;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.checker.BehaviourChecker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.initializer.BehaviourCheckInitializer;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.BCLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;

import java.util.ArrayList;
import java.util.List;

public class LGBehaviourCheck {

    public static final String TAG = "LGBehaviourCheck";
    /**
     * Guards against repeat setup; it is set before the work, so a later call returns even if
     * initialisation throws.
     */
    private volatile static boolean initialized = false;

    public synchronized static void initBehaviourCheck() {
        if (!ConfigManager.AppConfig.isOpenEnvCheck())
            return;
        if (initialized)
            return;

        initialized = true;
        BehaviourCheckInitializer.init();
        // The float views and lifecycle hooks are set up in a task posted to the main thread
        // rather than run inline.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                setupChecks();
            }
        });
    }

    private static void setupChecks() {
        // Matching is by substring, so any activity whose class name contains this package
        // fragment is skipped.
        addExcludedActivity("com.ss.union.game.sdk.core.splashEffect");
        showWhenReady(new ActivityCallback() {
            @Override
            public void onActivity(final Activity activity) {
                FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));

                // This registration happens once, inside the callback, so only activities created
                // after the first float view get their own view from it.
                ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        if(!isExcludedActivity(activity.getComponentName().getClassName()))
                            FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));
                    }
                });

                BehaviourChecker.start();
            }
        });
    }

    /**
     * Class-name fragments that must not host the floating view; setupChecks fills it on the main
     * thread.
     */
    private static List<String> excludedActivities = new ArrayList<>();
    private static void addExcludedActivity(String activity) {
        if(!excludedActivities.contains(activity)) {
            excludedActivities.add(activity);
        }
    }

    private static FloatIntent createFloatIntent(Activity activity, int x, int y) {
        return new FloatIntent(activity, BehaviourCheckFloatView.class)
                .setX(x).setY(y);
    }

    private interface ActivityCallback {
        void onActivity(Activity activity);
    }
    /**
     * 等待页面初始化成功
     */
    private static void showWhenReady(final ActivityCallback callback) {
        Activity activity = ActivityUtils.getBottomActivity();
        if ((activity != null) && !isExcludedActivity(activity.getComponentName().getClassName())) {
            callback.onActivity(activity);
        } else {
            // No usable activity yet, so this retries every 1000 ms until one appears. An
            // exception in a retry is dropped and schedules no further attempt, which ends the
            // polling.
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showWhenReady(callback);
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        }
    }

    private static boolean isExcludedActivity(String className) {
        for (int i = 0; i < excludedActivities.size(); i++) {
            if (className.contains(excludedActivities.get(i)))
                return true;
        }
        return false;
    }

    public static IBCLogManager behaviour() {
        return BCLogManager.getInstance();
    }
}
