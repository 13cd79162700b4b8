/*
 * Delivers queried account info as raw JSON, or code and message.
 */
package com.ss.union.game.sdk.account.callback;

public interface IQueryAccountInfoCallback {
    void onQuerySuccess(String json);

    void onFail(int code, String message);
}
