/*
 * Receives the splash ad's show, click, skip, close and failure events.
 */
package com.ss.union.game.sdk.v.ad.callback;

public interface ISplashListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdClosed();

    void onAdShowFail(int errorCode, String errorMessage);

    /**
     * 开屏流程结束，游戏在此进入主界面
     */
    void onJumpGamePage();
}
