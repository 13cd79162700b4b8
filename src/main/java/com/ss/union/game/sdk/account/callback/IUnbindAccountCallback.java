/*
 * Outcome of unBind: the resulting User, or code and message (-1001 when not logged in).
 */
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.core.base.account.model.User;

public interface IUnbindAccountCallback {
    void onUnbindSuccess(User user);

    void onFail(int code, String message);
}
