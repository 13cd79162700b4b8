package com.ss.union.game.sdk.mail.callback;

public interface LGMailFetchCallBack {
    /**
     * @param mails 邮件列表 JSON 数组文本
     */
    void onSuccess(String mails);

    /**
     * Receives a code and message when fetching fails.
     */
    void onFail(int code, String msg);
}
