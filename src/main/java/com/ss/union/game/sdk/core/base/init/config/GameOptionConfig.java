/*
 * Reads game option switches from the SDK config by nested path. The real-name switch is false
 * unless the anti_addiction section holds an account object whose show_real_name_window_auto is
 * true.
 */
package com.ss.union.game.sdk.core.base.init.config;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONObject;

/**
 * 游戏选项配置
 */
public class GameOptionConfig {
    public static class GameOption {
        public static class AntiAddiction {
            public static class Account {
                /**
                 * 未实名时是否自动弹出实名窗口
                 */
                public static boolean isShowRealNameWindowAuto() {
                    JSONObject account = ConfigManager.section("anti_addiction").optJSONObject("account");
                    return account != null && account.optBoolean("show_real_name_window_auto");
                }
            }
        }
    }
}
