// Stands in for the Douyin sign-in SDK (com.bytedance.sdk.account): the callback of an API call.
package com.bytedance.sdk.account.api.call;

public abstract class AbsApiCall {
    public abstract void onResponse(BaseApiResponse response);
}
