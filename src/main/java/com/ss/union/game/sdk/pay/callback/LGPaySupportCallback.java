/*
 * Callback that reports whether payment is available, as a code and message.
 */
package com.ss.union.game.sdk.pay.callback;

public interface LGPaySupportCallback {
    /**
     * @param error_code 0 支持支付，其余为不支持的原因
     */
    void onResponse(int error_code, String error_msg);
}
