/*
 * Delivers a real-name check result, or a failure code and message.
 */
package com.ss.union.game.sdk.core.realName.callback;

/**
 * 实名认证回调
 */
public interface LGRealNameCallback {
    void onSuccess(boolean isRealNameValid, boolean isAdult);

    void onFail(int code, String msg);
}
