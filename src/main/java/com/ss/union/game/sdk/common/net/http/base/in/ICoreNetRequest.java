/*
 * Minimal request type; callbacks use url() for logging.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

public interface ICoreNetRequest<T, R> {
    String url();
}
