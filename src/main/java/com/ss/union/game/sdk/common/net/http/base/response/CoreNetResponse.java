/*
 * Holds the parsed data, raw body and server timestamp of one reply. Code and message can only be
 * set together through setResult and are read back through code() and message().
 */
package com.ss.union.game.sdk.common.net.http.base.response;

public class CoreNetResponse<T, R> {
    public T data;
    public String httpBody;
    public long serverTimestampS;
    private int code;
    private String message;

    public void setResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
