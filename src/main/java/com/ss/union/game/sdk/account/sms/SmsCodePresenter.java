/*
 * Drives the SMS steps for one operation type fixed at construction: sendCode posts the phone
 * number and area, and verifyCode passes mobile and code to AccountApi.preauthLogin. Both show
 * loading on the view attached at call time and hide it on that same view when the reply arrives.
 * The result is forwarded only if a view is still attached then. verifyCode needs the attached
 * view to be an SmsCodeView, because each result is cast to it.
 */
package com.ss.union.game.sdk.account.sms;

import com.ss.union.game.sdk.account.net.AccountApi;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;

import org.json.JSONObject;

/**
 * 短信验证码：发送、校验并登录。operationType: 1 登录, 2 绑定, 3 切换账号
 */
public class SmsCodePresenter extends BasePresenter<SmsCodeContract.SendCodeView> {
    /**
     * 1 login, 2 bind, 3 switch; the same value goes to the server type and to preauthLogin.
     */
    private final int operationType;

    public SmsCodePresenter(int operationType) {
        this.operationType = operationType;
    }

    public void sendCode(final String mobile, final String area) {
        // Captured so loading is hidden on the view that showed it, even if the view is detached
        // before the reply. A view must be attached here, since showLoading is called on it
        // directly.
        final BaseView loadingView = getView();
        loadingView.showLoading();
        // Only operation type 2 sends type BIND; login and switch both send NORMAL.
        CoreNetClient.post(CoreUrls.Account.URL_SEND_SMS_CODE)
                .param("app_id", AppIdManager.lgAppID())
                .param("telephone", mobile)
                .param("area", area)
                .param("type", operationType == 2 ? "BIND" : "NORMAL")
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        loadingView.hideLoading();
                        // retry_time is read from the nested data object. A missing data object
                        // and a missing key both give 60.
                        JSONObject data = response.data.optJSONObject("data");
                        if (getView() != null) {
                            // For example, {"data":{"retry_time":30}} gives a 30 wait, and
                            // {"data":{}} gives 60.
                            getView().onSendSuccess(mobile, area, data == null ? 60 : data.optInt("retry_time", 60));
                        }
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        loadingView.hideLoading();
                        if (getView() != null) {
                            // The response code and message are passed to the view unchanged.
                            getView().onSendFailed(response.code(), response.message());
                        }
                    }
                });
    }

    /**
     * Like sendCode, this needs an attached view when called. The result branches cast that view
     * to SmsCodeView, so a plain SendCodeView there throws ClassCastException.
     */
    public void verifyCode(String mobile, String area, String code) {
        final BaseView loadingView = getView();
        loadingView.showLoading();
        // AccountApi: mode 2 为绑定，其余为普通登录
        AccountApi.preauthLogin(mobile, code, operationType, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                // Loading is hidden before the detach check, so it is cleared even when no view
                // remains to receive the user.
                loadingView.hideLoading();
                if (getView() != null) {
                    ((SmsCodeContract.SmsCodeView) getView()).onLoginSuccess(user);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // Same order as on success: hide loading first, then report only to a view that is
                // still attached.
                loadingView.hideLoading();
                if (getView() != null) {
                    ((SmsCodeContract.SmsCodeView) getView()).onLoginFailed(errorCode, errorMsg);
                }
            }
        });
    }
}
