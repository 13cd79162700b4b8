/*
 * Loads and shows ads by type code, as well as banner and splash ads. Every public call first runs
 * check, which needs finished SDK init, a known slot id and a top Activity; on failure it reports
 * the code through the listener instead of loading. Loads go through load, which lets CpsManager
 * replace the slot id, and show places the ad on the current top Activity. preLoadAd stores one
 * ready ad per type, and showAd takes it out once or loads a new one.
 */
package com.ss.union.game.sdk.v.ad;

import android.app.Activity;
import android.view.Gravity;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.cps.CpsManager;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.stub.ad.AdNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告服务。类型：0 全屏激励，4 小窗插屏，7 全屏插屏；banner 位置：0 底部，1 顶部
 */
public class VAdService {
    private static final String TAG = "VAdService";
    /**
     * These error codes go to listeners, and message maps each one to text.
     */
    public static final int ERROR_NOT_INIT = -204;
    public static final int ERROR_NO_ACTIVITY = -205;
    public static final int ERROR_AD_TYPE = -206;
    /**
     * Delay after a splash ad shows before it is dismissed automatically.
     */
    private static final long SPLASH_SHOW_TIME_MS = 5000;

    /**
     * Holds one ready ad per type code. A new preload for the same type replaces the earlier
     * entry.
     */
    private final Map<Integer, AdNetwork.Ad> preloadedAds = new HashMap<>();

    VAdService() {
    }

    public void preLoadAd(final int type) {
        // Preloading needs the same conditions as showing. For example, type 3 has no slot id, so
        // it is skipped with only a log line.
        if (check(slotId(type)) != 0) {
            LogUtils.log(TAG, "preLoadAd skipped, type = " + type);
            return;
        }
        load(slotId(type), kind(type), new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(AdNetwork.Ad ad) {
                // Ads are stored under the caller's type, not the ad kind, so types 0 and 7, both
                // full screen, keep separate entries.
                preloadedAds.put(type, ad);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.log(TAG, "preLoadAd fail, type = " + type + " code = " + code + " msg = " + msg);
            }
        });
    }

    public void showAd(final int type, final IAdListener listener) {
        int code = check(slotId(type));
        if (code != 0) {
            // A failed check calls onError synchronously on the caller's thread before anything is
            // loaded.
            listener.onError(code, message(code));
            return;
        }
        // One listener serves both paths: a preloaded ad is passed straight to onLoaded, and
        // otherwise onLoaded fires after a load. It also receives the no-Activity error from show.
        AdNetwork.LoadListener show = new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(AdNetwork.Ad ad) {
                show(ad, Gravity.CENTER, this, new AdNetwork.Interaction() {
                    @Override
                    public void onClose() {
                        // The listener hears success, with the type it was called with, only when
                        // the ad reports onClose.
                        listener.onSuccess(type);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        };
        // A preloaded ad is used at most once. The next showAd for that type loads again unless
        // preLoadAd ran in between.
        AdNetwork.Ad ad = preloadedAds.remove(type);
        if (ad != null) {
            show.onLoaded(ad);
        } else {
            load(slotId(type), kind(type), show);
        }
    }

    public void showBanner(final int location, final IBannerListener listener) {
        // Banner and splash ads take their slot ids straight from config rather than through
        // slotId.
        String slotId = ConfigManager.AdConfig.bannerId();
        int code = check(slotId);
        if (code != 0) {
            listener.onAdShowFail(code, message(code));
            return;
        }
        load(slotId, AdNetwork.KIND_BANNER, new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(final AdNetwork.Ad ad) {
                // Location 1 puts the banner at the top; any other value, including 0, puts it at
                // the bottom.
                show(ad, location == 1 ? Gravity.TOP : Gravity.BOTTOM, this, new AdNetwork.Interaction() {
                    @Override
                    public void onShow() {
                        // The result wraps the shown ad so the caller can dismiss it later.
                        listener.onAdShow(new BannerAdResult(ad));
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onClose() {
                        listener.onAdClosed();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdShowFail(code, msg);
            }
        });
    }

    public void showSplashAd(final ISplashListener listener) {
        String slotId = ConfigManager.AdConfig.splashId();
        int code = check(slotId);
        if (code != 0) {
            listener.onAdShowFail(code, message(code));
            return;
        }
        load(slotId, AdNetwork.KIND_SPLASH, new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(final AdNetwork.Ad ad) {
                show(ad, Gravity.CENTER, this, new AdNetwork.Interaction() {
                    @Override
                    public void onShow() {
                        listener.onAdShow();
                        // 展示时间到，自动关闭
                        MainThreadExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ad.dismiss();
                            }
                        }, SPLASH_SHOW_TIME_MS);
                    }

                    @Override
                    public void onClick() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onSkip() {
                        listener.onAdSkip();
                    }

                    @Override
                    public void onClose() {
                        // Closing ends the splash flow, so onJumpGamePage follows onAdClosed each
                        // time.
                        listener.onAdClosed();
                        listener.onJumpGamePage();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                listener.onAdShowFail(code, msg);
            }
        });
    }

    /**
     * Shows the ad on the current top Activity. If there is none, the load listener gets
     * ERROR_NO_ACTIVITY, since the Activity may be gone by the time loading completes.
     */
    private static void show(AdNetwork.Ad ad, int gravity, AdNetwork.LoadListener onFail, AdNetwork.Interaction interaction) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            onFail.onError(ERROR_NO_ACTIVITY, message(ERROR_NO_ACTIVITY));
            return;
        }
        ad.show(activity, gravity, interaction);
    }

    // 每次请求都构建广告位，并按 CPS 渠道替换广告位 id
    private static void load(String slotId, int kind, AdNetwork.LoadListener listener) {
        AdNetwork.AdSlot slot = new AdNetwork.AdSlot(slotId, kind);
        CpsManager.getInstance().replaceAdSlotId(slot, slotId);
        AdNetwork.load(slot, listener);
    }

    /**
     * Unlisted codes return null, which check reports as ERROR_AD_TYPE.
     */
    private static String slotId(int type) {
        switch (type) {
            case 0:
                return ConfigManager.AdConfig.rewardId();
            case 4:
                return ConfigManager.AdConfig.interstitialId();
            case 7:
                return ConfigManager.AdConfig.fullInterstitialId();
            default:
                return null;
        }
    }

    private static int kind(int type) {
        // Only type 4 loads as an interstitial; types 0, 7 and any other value load as full
        // screen.
        return type == 4 ? AdNetwork.KIND_INTERSTITIAL : AdNetwork.KIND_FULL_SCREEN;
    }

    /**
     * Conditions are tested in order and the first failure wins, so an uninitialized SDK reports
     * ERROR_NOT_INIT even for an unknown type. Zero means ready.
     */
    private static int check(String slotId) {
        if (!VGameCore.isSdkInitSuccess()) {
            return ERROR_NOT_INIT;
        }
        if (slotId == null) {
            return ERROR_AD_TYPE;
        }
        return ActivityUtils.getTopActivity() == null ? ERROR_NO_ACTIVITY : 0;
    }

    private static String message(int code) {
        switch (code) {
            case ERROR_NOT_INIT:
                return "SDK还未初始化完成";
            case ERROR_NO_ACTIVITY:
                return "没有可展示广告的页面";
            // ERROR_AD_TYPE and any unlisted code land here.
            default:
                return "不支持的广告类型";
        }
    }
}
