/*
 * Sends the account HTTP requests for login, account query, unbinding and closing, each as a POST
 * through CoreNetClient to a path from ApiUrls. guestLogin, autoLogin, passportAuthorizedLogin,
 * cloudPhoneLogin and preauthLogin share one response handler from createLoginCallback, which
 * parses the body's nested data object into a User for a LoginCallback. dyLogin first completes a
 * platform SSO call and only then chains into passportAuthorizedLogin. passportAuthorizedLogin and
 * cloudPhoneLogin take their fields from buildLoginParams, which reads the locally stored user, so
 * results depend on whatever user was saved before the call. Unbind and close also report start,
 * success and failure events, and on success close clears the stored user while unbind may save
 * the returned one.
 */
package com.ss.union.game.sdk.account.net;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.ss.union.game.sdk.account.report.AccountEventReporter;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.constant.LGAccountConstant;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static methods; each request is asynchronous, and its result reaches the callback
 * passed in, which may be null, in which case the result is dropped.
 */
public class AccountApi {
    // mode 2 is the bind mode, everything else is a normal login
    private static String loginModeName(int loginMode) {
        if (loginMode == 2) {
            return "BIND";
        }
        return "NORMAL";
    }

    /**
     * Logs in as a guest identified only by the app id and the device id; no stored user is sent.
     */
    public static void guestLogin(final LoginCallback callback) {
        CoreNetClient.post(ApiUrls.guestLoginUrl)
                .param("app_id", AppIdManager.lgAppID())
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(createLoginCallback(callback));
    }

    /**
     * The token is sent as given, together with the device id.
     */
    public static void autoLogin(final String token, final LoginCallback callback) {
        CoreNetClient.post(ApiUrls.autoLoginUrl)
                .param("login_token", token)
                .param("bd_did", AppLogManager.getInstance().getDid())
                .api(createLoginCallback(callback));
    }

    /**
     * Two-step login: the auth code goes first through the platform account SDK's SSO login, and
     * only when that response reports success does passportAuthorizedLogin run with the given mode
     * and LOGIN_TYPE_DY; the same LoginCallback is handed on, so a successful result comes from
     * the second request.
     */
    public static void dyLogin(String authCode, final int mode, final LoginCallback callback) {
        BDAccountDelegate.createPlatformAPI(GlobalApplicationUtils.getContext()).ssoWithAuthCodeLogin(AppIdManager.dyPlatformAppId(), "aweme_v2", authCode, 0L, null, new AbsApiCall() {
            @Override
            public void onResponse(BaseApiResponse baseApiResponse) {
                // The response is cast to UserApiResponse so that its success flag and error
                // fields can be read.
                handleResponse((UserApiResponse) baseApiResponse);
            }

            public void handleResponse(UserApiResponse resp) {
                if (resp != null && resp.success) {
                    AccountApi.passportAuthorizedLogin(mode, LGAccountConstant.LoginType.LOGIN_TYPE_DY, callback);
                } else {
                    // On SSO failure, the SSO error code and message go straight to the caller,
                    // and no second request is made.
                    if (callback != null) {
                        callback.onFail(resp.error, resp.errorMsg);
                    }
                }
            }
        });
    }


    /**
     * The mode becomes the type field through loginModeName, so mode 2 sends BIND and mode 1 sends
     * NORMAL.
     */
    public static void passportAuthorizedLogin(int mode, LGAccountConstant.LoginType loginType, final LoginCallback callback) {
        ACoreRequestPost request = CoreNetClient.post(ApiUrls.passportAuthorizedLoginUrl);
        // Copies every field from buildLoginParams into this request's parameters.
        request.param().putAll(buildLoginParams(loginModeName(mode), loginType));
        request.api(createLoginCallback(callback));
    }

    /**
     * Same endpoint and fields as passportAuthorizedLogin, with the login type fixed to
     * LOGIN_TYPE_CLOUD_PHONE.
     */
    public static void cloudPhoneLogin(int mode, final LoginCallback callback) {
        Map<String, String> params = buildLoginParams(loginModeName(mode), LGAccountConstant.LoginType.LOGIN_TYPE_CLOUD_PHONE);
        ACoreRequestPost request = CoreNetClient.post(ApiUrls.passportAuthorizedLoginUrl);
        request.param().putAll(params);
        request.api(createLoginCallback(callback));
    }

    public static void preauthLogin(String phone, String code, int mode, final LoginCallback callback) {
        ACoreRequestPost request = CoreNetClient.post(ApiUrls.preauthLoginUrl)
                .param("app_id", AppIdManager.lgAppID())
                .param("device_id", AppLogManager.getInstance().getDid())
                .param("telephone", phone)
                .param("code", code)
                .param("type", loginModeName(mode));
        // When a user is stored locally, its open_id and token are sent as well; with no stored
        // user these fields are left out, whereas buildLoginParams sends them as empty strings.
        User currentUser = LGAccountDataUtil.getCurrentUserLocal();
        if (currentUser != null) {
            request.param("open_id", currentUser.open_id);
            request.param("token", currentUser.token);
        }
        request.api(createLoginCallback(callback));
    }

    /**
     * 查询账号信息
     */
    public static void queryAccountInfo(final IQueryAccountInfoCallback queryCallback) {
        // On success, the nested data object is extended with app info and handed to the callback
        // as a JSON string.
        CoreNetClient.post(ApiUrls.privacyAccountInfoUrl)
                .param("app_id", AppIdManager.lgAppID())
                .param("package", DeviceUtils.getAppPackageName())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("login_token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The generic request is cast to ACoreRequestPost so that both outcomes go
                        // through the typed helpers below; the same pattern recurs in each handler
                        // in this class.
                        handleError(((ACoreRequestPost) request), response);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        handleSuccess((ACoreRequestPost) request, response);
                    }

                    public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // The base callback's handling runs first, then the caller gets the
                        // response's code and message.
                        super.onNetError(request, response);
                        if (null != queryCallback) {
                            queryCallback.onFail(response.code(), response.message());
                        }
                    }

                    public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        if (null != queryCallback) {
                            // response.data holds the whole body, and its nested data object is
                            // the payload; optJSONObject returns null when that key is missing or
                            // is not an object.
                            JSONObject dataJson = response.data.optJSONObject("data");
                            // The object returned by AppInfoHelper is the one that gets
                            // serialized.
                            dataJson = AppInfoHelper.insertAppInfoToJsonObject(dataJson);
                            queryCallback.onQuerySuccess(dataJson.toString());
                        }
                    }
                });
    }

    /**
     * 解绑账号
     */
    public static void unbindAccount(final IUnbindAccountCallback unbindCallback) {
        // The start event is reported on each call, before the request is built, so it is counted
        // even when the request later fails.
        AccountEventReporter.reportUnbindStart();
        CoreNetClient.post(ApiUrls.unbindAccountUrl)
                .param("app_id", AppIdManager.lgAppID())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("login_token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        handleError(((ACoreRequestPost) request), response);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        handleSuccess((ACoreRequestPost) request, response);
                    }

                    public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        // Failure is reported before the caller is notified.
                        AccountEventReporter.reportUnbindFail();
                        if (null != unbindCallback) {
                            unbindCallback.onFail(response.code(), response.message());
                        }
                    }

                    public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Success is reported as soon as the network call succeeds, before the
                        // payload is checked, so a body without a data object still counts as
                        // success while the caller receives onFail.
                        AccountEventReporter.reportUnbindSuccess();
                        if (null != unbindCallback) {
                            JSONObject dataJson = response.data.optJSONObject("data");
                            // Saving happens inside the callback check, so with a null
                            // unbindCallback the returned user is not stored; otherwise the parsed
                            // user replaces the stored one before the caller is told.
                            if (dataJson != null) {
                                User user = User.parseUser(dataJson);
                                LGAccountDataUtil.saveUserData(user);
                                unbindCallback.onUnbindSuccess(user);
                            } else {
                                // A missing data object becomes a fixed error code and message.
                                unbindCallback.onFail(10007, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5(100017)");
                            }
                        }
                    }
                });
    }

    /**
     * 注销账号
     */
    public static void closeAccount(final ICloseAccountCallback closeCallback) {
        // The login type is read from the still-stored user data when each event is reported.
        AccountEventReporter.reportCloseAccountStart(LGAccountDataUtil.getLoginType());
        CoreNetClient.post(ApiUrls.closeAccountUrl)
                .param("app_id", AppIdManager.lgAppID())
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("login_token", LGAccountDataUtil.getLoginToken())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        handleError(((ACoreRequestPost) request), response);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        handleSuccess((ACoreRequestPost) request, response);
                    }

                    public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        AccountEventReporter.reportCloseAccountFail(LGAccountDataUtil.getLoginType());
                        if (null != closeCallback) {
                            closeCallback.onFail(response.code(), response.message());
                        }
                    }

                    public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        // Success is reported before clearLocalUserData, so the event still
                        // carries the login type of the account being closed.
                        AccountEventReporter.reportCloseAccountSuccess(LGAccountDataUtil.getLoginType());
                        // Local user data is cleared whether or not a callback was given.
                        LGAccountDataUtil.clearLocalUserData();
                        if (null != closeCallback) {
                            // The message is read from the top-level body rather than a nested
                            // data object; optString yields an empty string when the key is
                            // missing.
                            String message = response.data.optString("message");
                            closeCallback.onSuccess(message);
                        }
                    }
                });
    }

    /**
     * Builds the shared login handler: errors pass on the response's code and message, and success
     * parses the nested data object into a User. Unlike unbindAccount, it does not save that User
     * locally.
     */
    public static ICoreNetCallback<JSONObject, ACoreRequestPost> createLoginCallback(final LoginCallback callback) {
        return new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleError(((ACoreRequestPost) request), response);
            }

            @Override
            public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                handleSuccess((ACoreRequestPost) request, response);
            }

            public void handleError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                if (callback != null) {
                    callback.onFail(response.code(), response.message());
                }
            }

            public void handleSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                if (callback != null) {
                    JSONObject dataJson = response.data.optJSONObject("data");
                    if (dataJson != null) {
                        User user = User.parseUser(dataJson);
                        callback.onSuccess(user);
                    } else {
                        // Same fixed error that unbindAccount uses when the data object is
                        // missing.
                        callback.onFail(10007, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5(100017)");
                    }
                }
            }
        };
    }

    /**
     * Token and open_id come from the stored user and fall back to empty strings, so every key is
     * always present; the last two fields are config values converted with String.valueOf.
     */
    public static Map<String, String> buildLoginParams(String authType, LGAccountConstant.LoginType loginType) {
        String token = "";
        String openId = "";
        User currentUser = LGAccountDataUtil.getCurrentUserLocal();
        if (currentUser != null) {
            token = currentUser.token;
            openId = currentUser.open_id;
        }
        // A new map is built on each call, so callers can add to it or copy it without affecting
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("type", authType);
        params.put("login_type", loginType.getName()); // 登录渠道类型
        params.put("app_id", AppIdManager.lgAppID());
        params.put("device_id", AppLogManager.getInstance().getDid());
        params.put("token", token);
        params.put("open_id", openId);
        params.put("need_ohayoo_logo", String.valueOf(ConfigManager.AppConfig.appIsOhayooProduct()));
        params.put("need_ohayoo_nickname", String.valueOf(ConfigManager.LoginConfig.isUseNickNameSystem()));

        return params;
    }
}
