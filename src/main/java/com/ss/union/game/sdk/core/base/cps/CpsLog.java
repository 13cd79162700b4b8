/*
 * Writes CPS debug messages through LogUtils under one fixed tag, with an optional title joined by
 * a colon.
 */
package com.ss.union.game.sdk.core.base.cps;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * CPS日志
 */
public class CpsLog {
    private static final String TAG = "LGCps";

    public static void d(String msg) {
        LogUtils.log(TAG, msg);
    }

    public static void d(String title, String msg) {
        LogUtils.log(TAG, title + ": " + msg);
    }
}
