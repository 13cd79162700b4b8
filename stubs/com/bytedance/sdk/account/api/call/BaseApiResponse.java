// Stands in for the Douyin sign-in SDK (com.bytedance.sdk.account): an API answer.
package com.bytedance.sdk.account.api.call;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
}
