/*
 * View contracts for the SMS flow: the send view learns whether a code went out and how long to
 * wait before resending, and the code view adds the login outcome.
 */
package com.ss.union.game.sdk.account.sms;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface SmsCodeContract {

    // 发送验证码的页面（手机号页、验证码页）
    interface SendCodeView extends BaseView {
        /**
         * retryTime comes from the server's retry_time and is 60 when the server gives none.
         */
        void onSendSuccess(String mobile, String area, int retryTime);

        void onSendFailed(int errorCode, String errorMsg);
    }

    // 验证码页：校验验证码并登录
    interface SmsCodeView extends SendCodeView {
        /**
         * The presenter casts the attached view to this type, so pages that verify codes must
         * implement it.
         */
        void onLoginSuccess(User user);

        void onLoginFailed(int errorCode, String errorMsg);
    }
}
