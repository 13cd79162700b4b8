/*
 * Receives the init outcome: four identifiers on success, or an error code and message.
 */
package com.ss.union.game.sdk.core.init.callback;

/**
 * SDK初始化结果
 */
public interface LGSdkInitCallback {
    void onInitSuccess(String deviceID, String installID, String ssID, String uuID);

    void onInitFailed(int code, String msg);
}
