/*
 * Builds and sends the two mail HTTP calls and turns their responses into callback results.
 * Listing is a GET that sends the app id, OS, app version code, open id and login token as URL
 * parameters. Acknowledging is a POST with the same identity fields, plus the ids as a JSON array
 * string. A success response is accepted only when its signed field passes
 * CheckSignUtils.checkSign against data.sign. Transport errors forward the response's own code and
 * message.
 */
package com.ss.union.game.sdk.mail.request;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.util.CheckSignUtils;
import com.ss.union.game.sdk.mail.MailErrorCodes;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailRequests {
    // 获取邮件列表
    public static void requestMailList(LGMailFetchCallBack callBack) {
        String lgAppId = AppIdManager.lgAppID();
        // Concatenating with an empty string turns the numeric version code into its decimal text.
        String version = "" + DeviceUtils.getVersionCode();
        String openId = LGAccountDataUtil.getCurrentUserOpenId();
        String loginToken = LGAccountDataUtil.getLoginToken();

        CoreNetClient
                .get(MailUris.MAIL_LIST_PATH)
                .urlParam("app_id", lgAppId)
                .urlParam("os", "android")
                .urlParam("version", version)
                .urlParam("open_id", openId)
                .urlParam("login_token", loginToken)

                .api(new ICoreNetCallback<JSONObject, ACoreRequestGet>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestGet> originalRequest, CoreNetResponse<JSONObject, ACoreRequestGet> netRsp) {
                        super.onNetSuccess(originalRequest, netRsp);
                        if (callBack != null) {
                            String mailListStr = null;
                            try {
                                // Locates the first "mails" and the last "sign" in the raw body so
                                // the array text can be cut out exactly as the server sent it;
                                // parsing and re-serializing with org.json could change it, for
                                // example by escaping slashes.
                                int mailsStart = netRsp.httpBody.indexOf("mails");
                                int signEnd = netRsp.httpBody.lastIndexOf("sign");

                                // 直接从原始响应体截取邮件数组文本
                                mailListStr = netRsp.httpBody.substring(mailsStart + 7, signEnd - 2);
                                // For a body like {"data":{"mails":[...],"sign":"..."}},
                                // mailsStart + 7 skips mails, its closing quote and the colon to
                                // land on the opening bracket. signEnd - 2 stops before the comma
                                // and quote that precede sign, leaving just [...]. Parsing only
                                // confirms the cut is a JSON array. Any failure, including a
                                // missing key that yields -1 indices, resets the text to null.
                                new JSONArray(mailListStr);
                            } catch (Throwable throwable) {
                                mailListStr = null;
                            }

                            // Fallback when the cut failed: read data.mails through the parsed
                            // JSON. A missing data object throws and leaves null, while a missing
                            // mails key yields an empty string.
                            if (TextUtils.isEmpty(mailListStr)) {
                                try {
                                    mailListStr = netRsp.data.optJSONObject("data").optString("mails").replaceAll("\\/", "/");
                                } catch (Throwable throwable) {
                                    mailListStr = null;
                                }
                            }

                            // A missing data object or sign key leaves the signature empty, and
                            // that empty value is still passed to the check.
                            String sign = "";
                            try {
                                sign = netRsp.data.getJSONObject("data").getString("sign");
                            } catch (Throwable throwable) {
                                sign = "";
                            }
                            // Empty list text is reported as a request failure before any
                            // signature check; otherwise the callback receives the exact text that
                            // was verified.
                            if (TextUtils.isEmpty(mailListStr)) {
                                callBack.onFail(10007, "网络请求失败，请重试(100017)");
                            } else if (CheckSignUtils.checkSign(mailListStr, sign)) {
                                callBack.onSuccess(mailListStr);
                            } else {
                                callBack.onFail(MailErrorCodes.SIGN_CHECK_FAILED_CODE, MailErrorCodes.SIGN_CHECK_FAILED_MSG);
                            }
                        }
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestGet> originalRequest, CoreNetResponse<JSONObject, ACoreRequestGet> netRsp) {
                        super.onNetError(originalRequest, netRsp);
                        if (callBack != null) {
                            // Transport-level errors skip signature checking and pass the network
                            // layer's code and message straight through.
                            callBack.onFail(netRsp.code(), netRsp.message());
                        }
                    }
                });

    }

    // 确认邮件接受
    public static void requestMailAck(int[] ackMailIds, LGMailAckCallBack callBack) {
        // Rejects the call before any network work; the callback is invoked here without a null
        // test, so callers must pass a non-null one.
        if (ackMailIds == null || ackMailIds.length <= 0) {
            callBack.onFail(MailErrorCodes.PARAM_ERROR_CODE, MailErrorCodes.PARAM_ERROR_MSG);
            return;
        }

        // Copies the ids into a JSONArray so mail_ids is sent as text; ids {3, 7} become [3,7].
        JSONArray ackMailIdArray = new JSONArray();
        for (int i = 0; i < ackMailIds.length; i++) {
            ackMailIdArray.put(ackMailIds[i]);
        }
        String lgAppId = AppIdManager.lgAppID();
        String openId = LGAccountDataUtil.getCurrentUserOpenId();
        String loginToken = LGAccountDataUtil.getLoginToken();

        CoreNetClient
                .post(MailUris.MAIL_ACK_PATH)
                .param("app_id", lgAppId)
                .param("os", "android")
                .param("open_id", openId)
                .param("login_token", loginToken)
                .param("mail_ids", ackMailIdArray.toString())

                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<JSONObject, ACoreRequestPost> originalRequest, CoreNetResponse<JSONObject, ACoreRequestPost> netRsp) {
                        super.onNetSuccess(originalRequest, netRsp);
                        if (callBack != null) {
                            try {
                                // A missing data object, mail_ids key or sign key throws, which is
                                // caught below and reported as the generic request failure. The
                                // check runs over mail_ids as the server returned it, not over the
                                // ids that were sent.
                                String mailIdsStr = netRsp.data.getJSONObject("data").getString("mail_ids").replaceAll("\\/", "/");
                                String sign = netRsp.data.getJSONObject("data").getString("sign");

                                if (CheckSignUtils.checkSign(mailIdsStr, sign)) {
                                    callBack.onSuccess();
                                } else {
                                    callBack.onFail(MailErrorCodes.SIGN_CHECK_FAILED_CODE, MailErrorCodes.SIGN_CHECK_FAILED_MSG);
                                }
                            } catch (Throwable throwable) {
                                callBack.onFail(10007, "网络请求失败，请重试(100017)");
                            }
                        }
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<JSONObject, ACoreRequestPost> originalRequest, CoreNetResponse<JSONObject, ACoreRequestPost> netRsp) {
                        super.onNetError(originalRequest, netRsp);
                        if (callBack != null) {
                            callBack.onFail(netRsp.code(), netRsp.message());
                        }
                    }
                });
    }
}
