/*
 * Receives banner ad events: shown with a result, failed to show with an error, clicked, and
 * closed.
 */
package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

public interface IBannerListener {
    void onAdClosed();

    void onAdClicked();

    void onAdShow(BannerAdResult bannerAdResult);

    void onAdShowFail(int errorCode, String errorMessage);
}
