/*
 * Holds one anti-addiction status and fills it from a server response body.
 */
package com.ss.union.game.sdk.core.antiAddiction.bean;

import org.json.JSONObject;

/**
 * 防沉迷信息，remainingTime 为 serverTime(秒) 时的剩余游戏时间(秒)
 */
public class AntiAddictionInfo {
    public long serverTime;
    public String id;
    public int remainingTime;
    public boolean isInMinorLimit;
    public boolean isHoliday;

    public void parse(JSONObject body, long serverTimestampS, String openId) {
        serverTime = serverTimestampS;
        id = openId;
        JSONObject data = body.optJSONObject("data");
        // Without a data object, the time and limit fields keep their previous values, while
        // serverTime and id are still overwritten.
        if (data != null) {
            remainingTime = data.optInt("remaining_time");
            isInMinorLimit = data.optBoolean("is_in_minor_limit");
            isHoliday = data.optBoolean("is_holiday");
        }
    }
}
