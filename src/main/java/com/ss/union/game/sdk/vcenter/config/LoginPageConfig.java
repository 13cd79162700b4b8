/*
 * Holds three page flags and converts them to and from JSON under matching keys, so parse reading
 * serialize output gives back the same flags. The nested builder sets flags on one config, which
 * callers serialize before passing it to VCenterService.
 */
package com.ss.union.game.sdk.vcenter.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号中心页面的配置，以 JSON 传给 VCenterService
 */
public class LoginPageConfig {
    public boolean showBack;
    public boolean showCloseButton;
    public boolean autoLoginFailed;

    public String serialize() {
        try {
            return new JSONObject()
                    .put("show_back", showBack)
                    .put("show_close_button", showCloseButton)
                    .put("auto_login_failed", autoLoginFailed)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LoginPageConfig parse(String data) {
        LoginPageConfig config = new LoginPageConfig();
        try {
            // Bad JSON is swallowed, and optBoolean yields false for missing keys, so "{}" and
            // "abc" both give all flags false.
            JSONObject json = new JSONObject(data);
            config.showBack = json.optBoolean("show_back");
            config.showCloseButton = json.optBoolean("show_close_button");
            config.autoLoginFailed = json.optBoolean("auto_login_failed");
        } catch (JSONException ignore) {
        }
        return config;
    }

    public static class LoginPageConfigBuilder {
        private final LoginPageConfig config = new LoginPageConfig();

        public LoginPageConfigBuilder setShowBack(boolean showBack) {
            config.showBack = showBack;
            return this;
        }

        public LoginPageConfigBuilder setShowCloseButton(boolean showCloseButton) {
            config.showCloseButton = showCloseButton;
            return this;
        }

        public LoginPageConfigBuilder markAutoLoginFailed() {
            config.autoLoginFailed = true;
            return this;
        }

        public LoginPageConfig build() {
            // Returns the same instance on every call, so setters called after build still change
            // a config that was already built.
            return config;
        }
    }
}
