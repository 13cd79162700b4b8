/*
 * Declares debug actions: show or return the SDK version, and start or stop background music.
 */
package com.ss.union.game.sdk.core.debug;

/**
 * 调试服务
 */
public interface IDebugService {
    void showSdkVersion();

    String getSdkVersion();

    void playBackgroundMusic();

    void stopBackgroundMusic();
}
