/*
 * Starts the SDK and exposes core services. init stores the global context and loads config, and
 * reports failure through the callback when config or the app id is missing. Otherwise it starts
 * app logging, account setup once per process, the behaviour check and crash monitoring before
 * marking success. Both outcomes reach the callback on the main thread, and isSdkInitSuccess
 * exposes the flag other modules check.
 */
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.debug.DebugServiceImpl;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.LGBehaviourCheck;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;
import com.ss.union.stub.apm.ApmMonitor;

/**
 * SDK核心入口
 */
public class VGameCore {
    /**
     * 配置文件无法读取或缺少app_id
     */
    public static final int INIT_ERROR_CONFIG = -1;

    /**
     * Written inside synchronized init and read without locking from any thread, hence volatile.
     */
    private static volatile boolean initSuccess = false;
    /**
     * Guards account setup so repeated init calls run it only once; it is read and written only
     * inside synchronized init.
     */
    private static boolean modulesInitialized = false;

    public static synchronized void init(Context context, final LGSdkInitCallback callback) {
        // Runs first, even when init later fails, so the global context is set either way.
        GlobalApplicationUtils.init(context);
        if (!ConfigManager.init(context) || TextUtils.isEmpty(AppIdManager.lgAppID())) {
            // A failed re-init clears an earlier success, so isSdkInitSuccess turns false.
            initSuccess = false;
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onInitFailed(INIT_ERROR_CONFIG, "SDK配置文件(lg_sdk_config.json)读取失败或缺少app_id");
                }
            });
            return;
        }
        final AppLogManager appLog = AppLogManager.getInstance();
        appLog.init(context);
        if (!modulesInitialized) {
            modulesInitialized = true;
            LGAccountManager.init();
        }
        LGBehaviourCheck.initBehaviourCheck();
        ApmMonitor.init(context);
        // Set before the callback is posted, so code run from onInitSuccess sees the SDK as ready.
        initSuccess = true;
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess(appLog.getDid(), appLog.getIid(), appLog.getSsid(), appLog.getUuid());
            }
        });
    }

    public static boolean isSdkInitSuccess() {
        return initSuccess;
    }

    public static IDebugService getDebugService() {
        return DebugServiceImpl.getInstance();
    }

    public static void addApmTags(String key, String value) {
        ApmMonitor.addTags(key, value);
    }

    /**
     * 测试崩溃：提示页倒计时后抛出崩溃；页面取消或无法展示时向崩溃监控记录一次测试崩溃
     */
    public static void triggerCrash() {
        TriggerCrashTipsFragment.show(new TriggerCrashTipsFragment.CrashCallback() {
            @Override
            public void onTriggerCrash() {
                ApmMonitor.record(new RuntimeException("test crash"));
            }
        });
    }

    public static void openUserProtocol() {
        // The three protocol pages open in BrowserFragment with paths from CoreUrls.Protocol.
        BrowserFragment.show(CoreUrls.Protocol.URL_USER_PROTOCOL);
    }

    public static void openPrivacyProtocol() {
        BrowserFragment.show(CoreUrls.Protocol.URL_PRIVACY_PROTOCOL);
    }

    public static void openIdentifyProtocol() {
        BrowserFragment.show(CoreUrls.Protocol.URL_IDENTIFY_PROTOCOL);
    }
}
