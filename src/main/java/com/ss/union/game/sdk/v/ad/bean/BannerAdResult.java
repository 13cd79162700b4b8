/*
 * Handle to a shown banner; close dismisses the wrapped ad.
 */
package com.ss.union.game.sdk.v.ad.bean;

import com.ss.union.stub.ad.AdNetwork;

/**
 * 展示中的 banner
 */
public class BannerAdResult {
    private final AdNetwork.Ad ad;

    public BannerAdResult(AdNetwork.Ad ad) {
        this.ad = ad;
    }

    /**
     * 移除 banner，回调 onAdClosed
     */
    public void close() {
        ad.dismiss();
    }
}
