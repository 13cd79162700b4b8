/*
 * Exposes payment through one shared VPayService; both getters return that same instance, so
 * account and no-account payment share it.
 */
package com.ss.union.game.sdk.v.pay;

/**
 * 支付入口
 */
public class VGamePay {
    private static final VPayService SERVICE = new VPayService();

    /**
     * @return 需要登录用户的支付服务（tryPay、queryPaySupport）
     */
    public static VPayService getPayService() {
        return SERVICE;
    }

    /**
     * @return 免账号支付服务（tryPayNoAccount）
     */
    public static VPayService getPayNoAccountService() {
        return SERVICE;
    }
}
