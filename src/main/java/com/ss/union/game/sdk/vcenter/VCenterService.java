/*
 * Runs the account center's login, bind and switch flows on a singleton that holds one current
 * method id, listener and login page. Login either shows the selection page or hands off to
 * auto-login. Guest and auto login report back through one LoginResult that finishes the flow on
 * success. cancel reports failure, and finish clears the state and posts an end event.
 */
package com.ss.union.game.sdk.vcenter;

import android.text.TextUtils;

import com.ss.union.game.sdk.account.fragment.normal.NormalBindFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.account.listener.SwitchListener;
import com.ss.union.game.sdk.vcenter.config.LoginPageConfig;
import com.ss.union.game.sdk.vcenter.fragment.LoginSelectFragment;
import com.ss.union.game.sdk.vcenter.internal.event.VCenterEventHub;

/**
 * SDK 自带的账号中心：登录选择页、手机号登录/切换/绑定页
 */
public class VCenterService {
    /**
     * Error code passed to onFail when the user closes the account center.
     */
    public static final int ERROR_CODE_CANCEL = -1004;
    private static final VCenterService INSTANCE = new VCenterService();

    private int methodId;
    private SwitchListener listener;
    /**
     * Set only when login shows the selection page; switch and bind pages are not kept here, so
     * finish closes only the login page.
     */
    private BaseFragment loginPage;

    // 游客/自动登录成功后关闭登录页
    private final LoginResult loginResult = new LoginResult() {
        @Override
        public void onResult(boolean isSuccess, int code, String msg) {
            if (isSuccess) {
                finish();
            }
        }
    };

    public static VCenterService getInstance() {
        return INSTANCE;
    }

    public void login(String data, LoginListener loginListener) {
        LoginPageConfig config = LoginPageConfig.parse(data);
        methodId = 1;
        listener = loginListener;
        // With a saved token and no earlier auto-login failure, the page is skipped; for example,
        // data {"auto_login_failed":true} forces the page even with a token.
        if (!TextUtils.isEmpty(LGAccountDataUtil.getLoginToken()) && !config.autoLoginFailed) {
            loginListener.onContinueAutoLogin(loginResult);
            return;
        }
        loginPage = LoginSelectFragment.newInstance(config.showCloseButton);
        new OperationBuilder(loginPage).show();
    }

    public void switchAccount(String data, SwitchListener switchListener) {
        methodId = 3;
        listener = switchListener;
        NormalSwitchFragment.show(null, LoginPageConfig.parse(data).showBack);
    }

    public void bindAccount(String data, SwitchListener bindListener) {
        methodId = 2;
        listener = bindListener;
        NormalBindFragment.show(null, LoginPageConfig.parse(data).showBack);
    }

    // 登录页的游客登录按钮
    public void guestLogin() {
        // Does nothing unless the current flow was started by login, since only a LoginListener
        // can run guest login.
        if (listener instanceof LoginListener) {
            ((LoginListener) listener).onGuestNormalLogin(loginResult);
        }
    }

    // 用户关闭了账号中心的页面
    public void cancel() {
        // Copies the listener and method id first, because finish clears the listener and the
        // failure callback would otherwise be lost.
        SwitchListener current = listener;
        int currentMethodId = methodId;
        finish();
        if (current != null) {
            current.onFail(currentMethodId, ERROR_CODE_CANCEL, "用户取消登录", null);
        }
    }

    // 流程结束：关闭登录页，不再回调
    public void finish() {
        listener = null;
        if (loginPage != null) {
            loginPage.close();
            loginPage = null;
        }
        VCenterEventHub.getInstance().post();
    }
}
