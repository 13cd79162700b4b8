/*
 * Writes keep-alive log messages through LogUtils, always under the fixed KeepAlive tag.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 保活日志
 */
public class KeepAliveLogger {
    private static final String TAG = "KeepAlive";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
