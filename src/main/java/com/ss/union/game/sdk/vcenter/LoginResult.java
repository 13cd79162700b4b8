/*
 * Callback through which guest or auto login reports its outcome to the account center.
 */
package com.ss.union.game.sdk.vcenter;

/**
 * 游客/自动登录的结果，回给账号中心（成功时关闭登录页）
 */
public interface LoginResult {
    void onResult(boolean isSuccess, int code, String msg);
}
