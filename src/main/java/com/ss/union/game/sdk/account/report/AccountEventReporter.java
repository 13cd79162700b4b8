/*
 * Static helpers that turn each account event into a flat string map and send it through
 * PageStater.onEvent under the single event name ohayoo_sdk_account. Every helper passes
 * alternating keys and values to report, which pairs them up. For example, reportShow("login")
 * sends {show: login}.
 */
package com.ss.union.game.sdk.account.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号相关埋点
 */
public class AccountEventReporter {
    private static final String EVENT_NAME = "ohayoo_sdk_account";

    public static void reportShow(String page) {
        report("show", page);
    }

    public static void reportClick(String button) {
        report("click", button);
    }

    public static void reportLoginClick(String event, String loginType) {
        // Sends {click: event, login_type: loginType}.
        report("click", event, "login_type", loginType);
    }

    public static void reportLoginResult(String loginType, boolean success, int errorCode) {
        // For example, reportLoginResult("phone", false, -1) sends {login_result: fail,
        // login_type: phone, error_code: "-1"}.
        report("login_result", success ? "success" : "fail", "login_type", loginType, "error_code", String.valueOf(errorCode));
    }

    public static void reportUnbindStart() {
        // The step name is the value under the unbind key, as with close_account below.
        report("unbind", "start");
    }

    public static void reportUnbindSuccess() {
        report("unbind", "success");
    }

    public static void reportUnbindFail() {
        report("unbind", "fail");
    }

    public static void reportCloseAccountStart(String loginType) {
        report("close_account", "start", "login_type", loginType);
    }

    public static void reportCloseAccountSuccess(String loginType) {
        report("close_account", "success", "login_type", loginType);
    }

    public static void reportCloseAccountFail(String loginType) {
        report("close_account", "fail", "login_type", loginType);
    }

    // keyValues: key1, value1, key2, value2 ...
    private static void report(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // The test i + 1 < length stops before a trailing key with no value, so with an odd count
        // the last item is dropped. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        PageStater.onEvent(EVENT_NAME, params);
    }
}
