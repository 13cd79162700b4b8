/*
 * Receives a login result: a parsed User on success, or a code and message.
 */
package com.ss.union.game.sdk.account.net;

import com.ss.union.game.sdk.core.base.account.model.User;

public interface LoginCallback {
    void onSuccess(User user);

    void onFail(int code, String msg);
}
