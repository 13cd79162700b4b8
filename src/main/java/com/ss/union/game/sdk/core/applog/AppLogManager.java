/*
 * Keeps four device-scoped IDs in the private SharedPreferences file lg_app_log. Each ID is
 * created as a random UUID the first time it is missing and reused afterwards. init loads them
 * once per process; the getters call it lazily with the global application context if no one has.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import java.util.UUID;

/**
 * 设备相关id：首次生成后保存在本地，之后保持不变
 */
public class AppLogManager {
    private static final String SP_NAME = "lg_app_log";
    private static final AppLogManager INSTANCE = new AppLogManager();

    private String did;
    private String iid;
    private String ssid;
    private String uuid;

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // A non-null did marks the load as done, so repeated calls do nothing.
        if (did != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        did = loadOrCreate(sp, "did");
        iid = loadOrCreate(sp, "iid");
        ssid = loadOrCreate(sp, "ssid");
        uuid = loadOrCreate(sp, "uuid");
    }

    private static String loadOrCreate(SharedPreferences sp, String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            // apply writes in the background, so the value is usable at once, before it reaches
            // disk.
            sp.edit().putString(key, value).apply();
        }
        return value;
    }

    private synchronized void ensureInit() {
        if (did == null) {
            // Holds the same lock as init, which is reentrant, so concurrent first reads load only
            // once.
            init(GlobalApplicationUtils.getContext());
        }
    }

    public String getDid() {
        ensureInit();
        return did;
    }

    public String getIid() {
        ensureInit();
        return iid;
    }

    public String getSsid() {
        ensureInit();
        return ssid;
    }

    public String getUuid() {
        ensureInit();
        return uuid;
    }
}
