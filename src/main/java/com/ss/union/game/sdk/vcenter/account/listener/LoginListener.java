/*
 * Extends the switch listener with guest and auto-login requests, each given a LoginResult to
 * report back.
 */
package com.ss.union.game.sdk.vcenter.account.listener;

import com.ss.union.game.sdk.vcenter.LoginResult;

public interface LoginListener extends SwitchListener {
    // 用户选择游客登录
    void onGuestNormalLogin(LoginResult loginResult);

    // 本地有登录态，继续自动登录
    void onContinueAutoLogin(LoginResult loginResult);
}
