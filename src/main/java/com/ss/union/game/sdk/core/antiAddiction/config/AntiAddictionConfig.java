/*
 * Stores a single anti-addiction record for the current account in shared preferences and works
 * out the time left from it. info reads the stored record and falls back to a fresh default when
 * the record belongs to another account or cannot be parsed. update overwrites the record, and
 * remainTime and triggerAnti build on info. Times are seconds since the epoch, compared with the
 * device clock.
 */
package com.ss.union.game.sdk.core.antiAddiction.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷信息的本地存储
 */
public class AntiAddictionConfig {

    public static class Account {
        private static final String KEY_INFO = "account_info";
        // 没有存储信息时的默认剩余时间(秒)
        private static final int DEFAULT_REMAINING_TIME = 60 * 60;

        public static AntiAddictionInfo info() {
            String openId = LGAccountDataUtil.getCurrentUserOpenId();
            AntiAddictionInfo info = new AntiAddictionInfo();
            try {
                JSONObject json = new JSONObject(sp().getString(KEY_INFO, "{}"));
                // Stored data is used only when its id matches the current open id. A record for
                // another account, or no record, falls through to the default.
                if (TextUtils.equals(openId, json.optString("id", null))) {
                    info.id = openId;
                    info.serverTime = json.optLong("server_time");
                    info.remainingTime = json.optInt("remaining_time");
                    info.isInMinorLimit = json.optBoolean("is_in_minor_limit");
                    info.isHoliday = json.optBoolean("is_holiday");
                    return info;
                }
            } catch (JSONException ignored) {
            }
            // The default counts the full hour from now, so an account with no stored record
            // starts with 3600 seconds, or 60 minutes.
            info.id = openId;
            info.serverTime = System.currentTimeMillis() / 1000L;
            info.remainingTime = DEFAULT_REMAINING_TIME;
            return info;
        }

        public static void update(AntiAddictionInfo info) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", info.id);
                json.put("server_time", info.serverTime);
                json.put("remaining_time", info.remainingTime);
                json.put("is_in_minor_limit", info.isInMinorLimit);
                json.put("is_holiday", info.isHoliday);
            } catch (JSONException ignored) {
            }
            // Overwrites the one stored record, so saving for one account discards another's.
            // apply writes asynchronously.
            sp().edit().putString(KEY_INFO, json.toString()).apply();
        }

        /**
         * 当前剩余游戏时间(分钟)
         */
        public static int remainTime() {
            AntiAddictionInfo info = info();
            // Subtracts the seconds elapsed since serverTime. For example, 3600 remaining saved at
            // 1000 and read at 2500 leaves 2100 s, or 35 minutes. The division rounds down, and
            // negative results clamp to 0.
            long left = info.remainingTime - (System.currentTimeMillis() / 1000L - info.serverTime);
            return (int) Math.max(0, left / 60);
        }

        /**
         * 游戏时间已用完
         */
        public static void triggerAnti() {
            AntiAddictionInfo info = info();
            // Saving zero remaining at the current time makes later remainTime calls return 0 for
            // this account.
            info.serverTime = System.currentTimeMillis() / 1000L;
            info.remainingTime = 0;
            update(info);
        }

        private static SharedPreferences sp() {
            return GlobalApplicationUtils.getContext().getSharedPreferences("lg_anti_addiction", Context.MODE_PRIVATE);
        }
    }
}
