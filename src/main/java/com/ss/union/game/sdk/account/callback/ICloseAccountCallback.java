/*
 * Outcome of closeAccount; with no user logged in, onFail gets -1001.
 */
package com.ss.union.game.sdk.account.callback;

public interface ICloseAccountCallback {
    void onSuccess(String message);

    void onFail(int code, String message);
}
