/*
 * Callback that reports how a payment ended, as a code and message.
 */
package com.ss.union.game.sdk.pay.callback;

public interface LGPayCallback {
    /**
     * @param error_code 0 支付成功，其余为失败
     */
    void onPayResult(int error_code, String error_msg);
}
