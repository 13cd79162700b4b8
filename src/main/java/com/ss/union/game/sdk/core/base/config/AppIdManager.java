/*
 * Reads the app ids from the "app" section of the SDK configuration, looking each one up again on
 * every call with no caching.
 */
package com.ss.union.game.sdk.core.base.config;

/**
 * 各类应用id，来自SDK配置
 */
public class AppIdManager {

    public static String lgAppID() {
        return ConfigManager.section("app").optString("app_id");
    }

    public static String secretAppId() {
        return ConfigManager.section("app").optString("secret_app_id");
    }

    public static String apAppID() {
        return ConfigManager.section("app").optString("ap_app_id");
    }

    public static String dyPlatformAppId() {
        return ConfigManager.section("app").optString("dy_platform_app_id");
    }
}
