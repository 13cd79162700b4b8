/*
 * Writes account module debug messages through LogUtils under a fixed tag.
 */
package com.ss.union.game.sdk.core.vapp;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 按模块输出的日志
 */
public class VLog {
    public static class Account {
        public static void d(String msg) {
            LogUtils.log("VLog-Account", msg);
        }
    }
}
