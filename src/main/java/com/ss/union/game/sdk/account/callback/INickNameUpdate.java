/*
 * Outcome of a nickname edit: new nickname, or code and message.
 */
package com.ss.union.game.sdk.account.callback;

public interface INickNameUpdate {
    void onSuccess(String userNickName);

    void onFail(int code, String message);
}
