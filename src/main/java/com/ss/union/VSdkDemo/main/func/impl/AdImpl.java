/*
 * Routes ad-demo menu clicks, keyed by function code, to the ad service: full-screen ad shows and
 * preloads, a splash ad, and top and bottom banners. Each banner side has two pieces of state: a
 * requesting flag, and the BannerAdResult handed back on show. A show is refused while a request
 * is in flight or a banner is already up. A close works only through the stored result, and that
 * banner's onAdClosed callback then clears both. Every outcome is reported as an on-screen tip,
 * and getType returns 4, the leading digit of every code handled here.
 */
package com.ss.union.VSdkDemo.main.func.impl;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.BaseFunctionClick;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

public class AdImpl extends BaseFunctionClick {
    /**
     * Set when a top banner request starts and cleared by onAdShow, onAdShowFail or onAdClosed, so
     * a second click during loading only gets a tip.
     */
    private boolean isRequestingTopBanner = false;
    private boolean isRequestingBottomBanner = false;
    /**
     * Non-null only between the top banner's onAdShow and onAdClosed; closeBannerAdTop needs it to
     * close the banner.
     */
    private BannerAdResult mTopBannerAdResult;
    private BannerAdResult mBottomBannerAdResult;
    String rewardTip;
    @Override
    protected int getType() {
        return 4;
    }

    @Override
    public void onClick(FunctionSubTitle bean) {
        // Codes not listed here are ignored without any tip.
        switch (bean.getFuncCode()) {
            case 4001:
                showVAd(0);
                break;
            case 4002:
                showVAd(7);
                break;
            case 4004:
                showVAd(4);
                break;
            case 4006:
                showSplashAd();
                break;
            case 4007:
                showBannerAdTop();
                break;
            case 4008:
                closeBannerAdTop();
                break;
            case 4009:
                showBannerAdBottom();
                break;
            case 4010:
                closeBannerAdBottom();
                break;
            // The preload cases only start loading and show a tip; no result callback is passed,
            // so success is not reported here.
            case 4011:
                DemoTips.getInstance().show("开始请求预加载全屏激励广告");
                preloadAd(0);
                break;
            case 4012:
                DemoTips.getInstance().show("开始请求预加载小窗新插屏广告");
                preloadAd(4);
                break;
            case 4013:
                DemoTips.getInstance().show("开始请求预加载插全屏广告");
                preloadAd(7);
                break;
            // Issues a full-screen ad and a top banner in the same click, without waiting for the
            // first to finish.
            case 4014:
                showVAd(0);
                showBannerAdTop();
                break;
        }
    }
    private void preloadAd(int type) {
        VGameAd.getAdService().preLoadAd(type);
    }

    /**
     * Each call builds a fresh listener; onSuccess shows the type value the service passes back,
     * not the argument given here.
     */
    private void showVAd(int type) {
        VGameAd.getAdService().showAd(type, new IAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                DemoTips.getInstance().show("播放广告失败，code = " + errorCode + " msg = " + errorMessage);
            }

            @Override
            public void onSuccess(int type) {
                DemoTips.getInstance().show("播放广告成功，发放奖励。传入广告类型 = " + type);
            }
        });
    }

    /**
     * Static, so it can be called without an AdImpl instance; every callback only shows a tip, and
     * the game's move to its main screen is expected in onJumpGamePage.
     */
    public static void showSplashAd() {
        VGameAd.getAdService().showSplashAd(new ISplashListener() {
            @Override
            public void onAdClicked() {
                DemoTips.getInstance().show("开屏广告，被点击");
            }

            @Override
            public void onAdShow() {
                DemoTips.getInstance().show("开屏广告，展示");
            }

            @Override
            public void onAdSkip() {
                DemoTips.getInstance().show("开屏广告，点击跳过");
            }

            @Override
            public void onAdClosed() {
                DemoTips.getInstance().show("开屏广告，关闭");
            }

            @Override
            public void onAdShowFail(int errorCode, String errorMessage) {
                DemoTips.getInstance().show("开屏广告失败，code = " + errorCode + " msg = " + errorMessage);
            }

            @Override
            public void onJumpGamePage() {
                DemoTips.getInstance().show("开屏广告流程结束，游戏需要在此回调中跳转到游戏主界面");
            }
        });
    }

    /**
     * The shown check comes first, so a click while the banner is visible says it is already shown
     * even if the flag is clear.
     */
    private void showBannerAdTop() {
        if (mTopBannerAdResult != null) {
            DemoTips.getInstance().show("Top Banner广告，已展示");
            return;
        }
        if (isRequestingTopBanner) {
            DemoTips.getInstance().show("Top Banner广告，正在请求加载");
            return;
        }
        isRequestingTopBanner = true;
        // location 1: top
        VGameAd.getAdService().showBanner(1, new IBannerListener() {
            @Override
            public void onAdClosed() {
                DemoTips.getInstance().show("Top Banner广告，关闭");
                // Clearing the result here is what lets a later click on the show code request a
                // new top banner.
                mTopBannerAdResult = null;
                isRequestingTopBanner = false;
            }

            @Override
            public void onAdClicked() {
                DemoTips.getInstance().show("Top Banner广告，被点击");
            }

            @Override
            public void onAdShow(BannerAdResult bannerAdResult) {
                // The result is stored before the flag is cleared, so no click can slip between
                // the two checks in showBannerAdTop and start a duplicate request.
                mTopBannerAdResult = bannerAdResult;
                isRequestingTopBanner = false;
                DemoTips.getInstance().show("Top Banner广告，展示 ");
            }

            @Override
            public void onAdShowFail(int errorCode, String errorMessage) {
                // Failure only clears the flag, leaving the result null, so the next click retries
                // the request.
                isRequestingTopBanner = false;
                DemoTips.getInstance().show("Top Banner广告失败，code = " + errorCode + " msg = " + errorMessage);
            }
        });
    }

    private void closeBannerAdTop() {
        if (null == mTopBannerAdResult) {
            DemoTips.getInstance().show("请先展示Top Banner广告");
            return;
        }
        // The field is not cleared here; it stays set until the service calls onAdClosed.
        mTopBannerAdResult.close();
    }

    /**
     * Mirrors showBannerAdTop with its own flag and result, so the bottom and top banners can be
     * shown and closed independently.
     */
    private void showBannerAdBottom() {
        if (mBottomBannerAdResult != null) {
            DemoTips.getInstance().show("Bottom Banner广告，已展示");
            return;
        }
        if (isRequestingBottomBanner) {
            DemoTips.getInstance().show("Bottom Banner广告，正在请求加载");
            return;
        }
        isRequestingBottomBanner = true;
        // location 0: bottom
        VGameAd.getAdService().showBanner(0, new IBannerListener() {
            @Override
            public void onAdClosed() {
                DemoTips.getInstance().show("Bottom Banner广告，关闭");
                mBottomBannerAdResult = null;
                isRequestingBottomBanner = false;
            }

            @Override
            public void onAdClicked() {
                DemoTips.getInstance().show("Bottom Banner广告，被点击");
            }

            @Override
            public void onAdShow(BannerAdResult bannerAdResult) {
                mBottomBannerAdResult = bannerAdResult;
                isRequestingBottomBanner = false;
                DemoTips.getInstance().show("Bottom Banner广告，展示 ");
            }

            @Override
            public void onAdShowFail(int errorCode, String errorMessage) {
                isRequestingBottomBanner = false;
                DemoTips.getInstance().show("Bottom Banner广告失败，code = " + errorCode + " msg = " + errorMessage);
            }
        });
    }

    /**
     * Like closeBannerAdTop, this relies on the bottom listener's onAdClosed to reset the state.
     */
    private void closeBannerAdBottom() {
        if (null == mBottomBannerAdResult) {
            DemoTips.getInstance().show("请先展示Bottom Banner广告");
            return;
        }
        mBottomBannerAdResult.close();
    }
}
