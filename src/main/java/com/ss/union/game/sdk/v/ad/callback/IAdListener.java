/*
 * Receives an ad request's failure code and text, or its completion.
 */
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener {
    void onError(int errorCode, String errorMessage);

    /**
     * 广告播放完成并关闭
     *
     * @param type 传入的广告类型
     */
    void onSuccess(int type);
}
