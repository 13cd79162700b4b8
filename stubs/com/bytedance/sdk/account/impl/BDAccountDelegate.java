// Stands in for the Douyin sign-in SDK (com.bytedance.sdk.account): a non-empty auth code authorises the
// sign-in; the answer comes on the main thread.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;

import java.util.Map;

public class BDAccountDelegate {
    private BDAccountDelegate() {
    }

    public static BDAccountDelegate createPlatformAPI(Context context) {
        return new BDAccountDelegate();
    }

    /**
     * Ignores every argument but authCode and call and makes no network request, whereas the real
     * SDK has its server check the code.
     */
    public void ssoWithAuthCodeLogin(String platformAppId, String platform, String authCode, long expiresIn,
                                     Map<String, String> extras, final AbsApiCall call) {
        final UserApiResponse response = new UserApiResponse();
        response.success = !TextUtils.isEmpty(authCode);
        if (!response.success) {
            response.error = 1011;
            response.errorMsg = "授权码无效";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                call.onResponse(response);
            }
        });
    }
}
