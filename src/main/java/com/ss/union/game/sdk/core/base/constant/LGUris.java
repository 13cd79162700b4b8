/*
 * Builds the base URLs for SDK network requests. A host set in the app config takes priority and
 * is used over plain HTTP. Otherwise the host comes from getCurrentDomain over HTTPS, picked from
 * the selected environment or, when none is selected, from the debug flag. getServerEnv maps that
 * same host back to a short label for reports.
 */
package com.ss.union.game.sdk.core.base.constant;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * SDK接口域名
 */
public final class LGUris {
    public static final String API_HOST_PREVIEW_OHAYOO = "preview-api.example"; // 预览域名
    private final static String BOE_HOST = "boe-api.example";
    private final static String SANDBOX_HOST = "sandbox-sdk.example"; // 沙盒域名
    private final static String ONLINE_HOST = "sdk-api.example"; // 线上域名
    private final static String HTTPS_PREFIX = "https://";
    private final static String HTTP_PREFIX = "http://";
    /**
     * Null means no environment is selected, so getCurrentDomain falls back to the debug flag.
     */
    private static Environment currentEnvironment = null;

    private enum Environment {
        ONLINE, PREVIEW_ONLINE, BOE, SEND_BOX
    }

    public static String path(String suffix) {
        String apiHost = ConfigManager.AppConfig.apiHost();
        if (!TextUtils.isEmpty(apiHost)) {
            return HTTP_PREFIX + apiHost + suffix;
        }
        return HTTPS_PREFIX + getCurrentDomain() + suffix;
    }

    public static String onlineHost() {
        return HTTPS_PREFIX + ONLINE_HOST;
    }

    public static String getCurrentDomain() {
        if (currentEnvironment == null) {
            // 未设置环境时，debug下使用沙盒
            return ConfigManager.AppConfig.isDebug() ? SANDBOX_HOST : ONLINE_HOST;
        }
        switch (currentEnvironment) {
            case BOE:
                return BOE_HOST;
            case ONLINE:
            default:
                return ONLINE_HOST;
            case SEND_BOX:
                return SANDBOX_HOST;
            case PREVIEW_ONLINE:
                return API_HOST_PREVIEW_OHAYOO;
        }
    }

    public static String getServerEnv() {
        String host = getCurrentDomain();
        if (TextUtils.isEmpty(host)) {
            return "unknown";
        }
        if (BOE_HOST.equals(host)) {
            return "BOE";
        }
        if (SANDBOX_HOST.equals(host)) {
            return "SANDBOX";
        }
        if (API_HOST_PREVIEW_OHAYOO.equals(host)) {
            return "PREVIEW";
        }
        if (ONLINE_HOST.equals(host)) {
            return "RELEASE";
        }
        // A host that matches none of the four known constants is returned unchanged as its own
        // label.
        return host;
    }
}
