/*
 * Game-wide listener that AccountManager notifies after each login, bind or account switch,
 * passing back the type the flow was started with.
 */
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * 登录/绑定/切换账号的全局回调，apiLoginType: 1 登录, 2 绑定, 3 切换账号
 */
public interface LGGlobalLoginCallback {
    void onSuccess(User user, int apiLoginType);

    void onFail(LGSDKResult sdkResult, int apiLoginType);
}
