/*
 * Reports which optional SDK modules are present by trying to load each module's entry class by
 * name. Any load failure, including linkage errors, counts as absent. The account module also
 * counts as present once it has registered with the account router.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.core.router.account.RouterAccountManager;

/**
 * 判断各组件是否接入：组件入口类存在(或已注册路由)即已接入
 */
public class ModuleUtils {

    public static boolean hasAdModule() {
        return hasClass("com.ss.union.game.sdk.v.ad.VGameAd");
    }

    public static boolean hasPayModule() {
        return hasClass("com.ss.union.game.sdk.v.pay.VGamePay");
    }

    public static boolean hasAccountModule() {
        return hasClass("com.ss.union.game.sdk.v.account.VGameAccount")
                || RouterAccountManager.getBaseRouter().hasModule("com.ss.union.game.sdk.route.AccountRouteModule");
    }

    public static boolean hasBuyoutModule() {
        return hasClass("com.playgame.buyoutsdk.utils.BuyoutDataCacheManager");
    }

    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
