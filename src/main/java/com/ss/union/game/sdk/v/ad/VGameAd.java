/*
 * Holds the one VAdService that all callers share.
 */
package com.ss.union.game.sdk.v.ad;

/**
 * 广告入口
 */
public class VGameAd {
    private static final VAdService SERVICE = new VAdService();

    public static VAdService getAdService() {
        return SERVICE;
    }
}
