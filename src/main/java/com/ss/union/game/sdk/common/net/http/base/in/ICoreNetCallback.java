/*
 * Base class for request callbacks. The default success handler logs the url with the raw body;
 * the error handler logs the url with the response code and message. Subclasses override whichever
 * result they need.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

// called on the main thread; overrides call super to keep the log
public abstract class ICoreNetCallback<T, R> {
    public void onNetSuccess(ICoreNetRequest<T, R> request, CoreNetResponse<T, R> response) {
        LogUtils.log("net success " + request.url() + " " + response.httpBody);
    }

    public void onNetError(ICoreNetRequest<T, R> request, CoreNetResponse<T, R> response) {
        LogUtils.log("net error " + request.url() + " code=" + response.code() + " msg=" + response.message());
    }
}
