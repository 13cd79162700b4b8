// Stands in for the Douyin sign-in SDK (com.bytedance.sdk.account): the answer to a sign-in.
package com.bytedance.sdk.account.api.call;

public class UserApiResponse extends BaseApiResponse {
}
