/*
 * Account service contract. loginNormal, switchAccount and visitorBindAccount start flows from an
 * Activity and return nothing. setGlobalLoginCallback is the registration call that pairs with
 * those flows. queryAccountInfo, unBind, closeAccount and updateNickName each take their own
 * callback, and isVisitor answers synchronously.
 */
package com.ss.union.game.sdk.account;

import android.app.Activity;

import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;

/**
 * 游戏平台账号服务
 */
public interface LGSDKAccountService {

    void setGlobalLoginCallback(LGGlobalLoginCallback callback);

    void loginNormal(Activity activity);

    void switchAccount(Activity activity);

    void visitorBindAccount(Activity activity);

    boolean isVisitor();

    void queryAccountInfo(IQueryAccountInfoCallback callback);

    void unBind(IUnbindAccountCallback callback);

    void closeAccount(ICloseAccountCallback callback);

    void updateNickName(INickNameUpdate callback);
}
