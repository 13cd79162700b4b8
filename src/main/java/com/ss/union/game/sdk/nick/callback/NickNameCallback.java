package com.ss.union.game.sdk.nick.callback;

/**
 * 昵称弹窗回调
 */
public interface NickNameCallback {
    /**
     * 完成回调
     */
    void onComplete();
}
