/*
 * Adds the app's label, package name, version name and version code to a JSON object and returns
 * it, creating a new object when the argument is null. If a lookup or put fails, the keys written
 * before the failure stay and the rest are missing; no exception reaches the caller.
 */
package com.ss.union.game.sdk.core.deviceInfo.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.json.JSONObject;

/**
 * 应用信息
 */
public class AppInfoHelper {

    /**
     * 向json中加入应用名、包名和版本
     */
    public static JSONObject insertAppInfoToJsonObject(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            Context context = GlobalApplicationUtils.getContext();
            ApplicationInfo appInfo = context.getApplicationInfo();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("app_name", String.valueOf(context.getPackageManager().getApplicationLabel(appInfo)));
            json.put("package_name", context.getPackageName());
            json.put("version_name", packageInfo.versionName);
            json.put("version_code", packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
