/*
 * Turns tracking events into log lines, printing each event with its parameter map under one tag.
 * V1 builds the map for login events. It always puts login_type, adds login_mode only when it is
 * non-null, and adds error details in the five-argument form.
 */
package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件，输出到日志
 */
public class PageStater {
    private static final String TAG = "PageStater";

    public static void onEvent(String event, Map<String, String> params) {
        LogUtils.log(TAG, event + " " + params);
    }

    public static class V1 {
        public static void onEvent(String event, String loginType) {
            onEvent(event, loginType, null);
        }

        public static void onEvent(String event, String loginType, String loginMode) {
            PageStater.onEvent(event, params(loginType, loginMode));
        }

        public static void onEvent(String event, String loginType, String loginMode, int errorCode, long errorStage) {
            Map<String, String> params = params(loginType, loginMode);
            // Numbers are stored as strings, e.g. errorCode 1001 becomes "1001".
            params.put("error_code", String.valueOf(errorCode));
            params.put("error_stage", String.valueOf(errorStage));
            PageStater.onEvent(event, params);
        }

        private static Map<String, String> params(String loginType, String loginMode) {
            Map<String, String> params = new HashMap<>();
            // A null loginType is still put, since HashMap accepts null values.
            params.put("login_type", loginType);
            if (loginMode != null) {
                params.put("login_mode", loginMode);
            }
            return params;
        }
    }
}
