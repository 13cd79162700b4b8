/*
 * Reports whether acknowledging mails succeeded, or the failure code and message.
 */
package com.ss.union.game.sdk.mail.callback;

public interface LGMailAckCallBack {
    void onSuccess();

    void onFail(int code, String msg);
}
