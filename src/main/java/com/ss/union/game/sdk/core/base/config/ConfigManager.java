/*
 * Reads the SDK's JSON configuration from the app assets and serves it by named section. The file
 * is loaded at most once automatically: section() triggers init the first time the global context
 * is available. init marks the config loaded before reading, so a missing or invalid file leaves
 * it null and is not retried. Every getter in the nested classes reads one key of one section
 * through section(). A missing file, section or key therefore yields false or an empty string
 * instead of an error.
 */
package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * SDK配置，读取 assets/lg_sdk_config.json
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String CONFIG_FILE = "lg_sdk_config.json";
    private static JSONObject config;
    private static boolean loaded;

    /**
     * (重新)读取配置文件，读取失败返回false
     */
    public static synchronized boolean init(Context context) {
        // Set before reading so a failed read still counts as loaded and section() does not retry
        // on every call.
        loaded = true;
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            config = new JSONObject(out.toString("UTF-8"));
            return true;
        } catch (Throwable e) {
            // Catches Throwable, so any I/O, parse or other error is logged and also clears the
            // previously loaded config.
            LogUtils.log(TAG, "read " + CONFIG_FILE + " fail: " + e);
            config = null;
            return false;
        }
    }

    /**
     * 配置中的一节，未初始化时从全局Context读取，缺失时返回空对象
     */
    public static synchronized JSONObject section(String name) {
        // Without a global context nothing is loaded yet, and the next call tries again.
        if (!loaded && GlobalApplicationUtils.getContext() != null) {
            init(GlobalApplicationUtils.getContext());
        }
        JSONObject section = config == null ? null : config.optJSONObject(name);
        // Never returns null: a missing config or section gives a new empty object, so opt* calls
        // fall back to false or "".
        return section == null ? new JSONObject() : section;
    }

    public static class AppConfig {
        public static boolean isDebug() {
            return section("app").optBoolean("debug");
        }

        public static boolean appIsOhayooProduct() {
            return section("app").optBoolean("ohayoo_product");
        }

        public static boolean isOpenEnvCheck() {
            return section("app").optBoolean("env_check");
        }

        /**
         * 接口域名(host:port)，未配置时为空
         */
        public static String apiHost() {
            return section("app").optString("api_host");
        }
    }

    public static class LoginConfig {
        private static String loginType() {
            // Expected values are silent, dialog and no_user; any other value, or none, makes all
            // three checks below false.
            return section("login").optString("login_type");
        }

        private static String oneKey(String key) {
            // Keys of the one_key sub-object; a missing sub-object or key gives "".
            JSONObject oneKey = section("login").optJSONObject("one_key");
            return oneKey == null ? "" : oneKey.optString(key);
        }

        public static boolean isAllowGuestLoginSwitch() {
            return section("login").optBoolean("allow_guest_login");
        }

        public static boolean isUseNickNameSystem() {
            return section("login").optBoolean("use_nick_name_system");
        }

        public static boolean isSilentLogin() {
            // Constant-first equals stays false when login_type is empty.
            return "silent".equals(loginType());
        }

        public static boolean isDialogLogin() {
            return "dialog".equals(loginType());
        }

        public static boolean isNoUserLogin() {
            return "no_user".equals(loginType());
        }

        public static String oneKeyCMAppID() {
            return oneKey("cm_app_id");
        }

        public static String getOneKeyCMAppKey() {
            return oneKey("cm_app_key");
        }

        public static String oneKeyCUAppID() {
            return oneKey("cu_app_id");
        }

        public static String getOneKeyCUAppKey() {
            return oneKey("cu_app_key");
        }

        public static String oneKeyCTAppID() {
            return oneKey("ct_app_id");
        }

        public static String getOneKeyCTAppKey() {
            return oneKey("ct_app_key");
        }
    }

    public static class PayConfig {
        public static String getPayKey() {
            return section("pay").optString("pay_key");
        }
    }

    public static class AdConfig {
        public static String rewardId() {
            return section("ad").optString("reward_id");
        }

        public static String interstitialId() {
            return section("ad").optString("interstitial_id");
        }

        public static String fullInterstitialId() {
            return section("ad").optString("full_interstitial_id");
        }

        public static String bannerId() {
            return section("ad").optString("banner_id");
        }

        public static String splashId() {
            return section("ad").optString("splash_id");
        }
    }

    public static class CpsConfig {
        /**
         * CPS渠道，未配置时为空
         */
        public static String channel() {
            // optString gives "" when unset, which CpsManager reads as CPS disabled.
            return section("cps").optString("channel");
        }

        /**
         * 渠道的广告位id映射：原广告位id -> 渠道广告位id
         */
        public static JSONObject adIds() {
            // Never null, so callers can use length() and optString() directly.
            JSONObject adIds = section("cps").optJSONObject("ad_ids");
            return adIds == null ? new JSONObject() : adIds;
        }
    }
}
