/*
 * Holds one pending LoginResult in a static field and delivers one result to it. Delivery clears
 * the field, so repeat calls do nothing until the field is set again.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import com.ss.union.game.sdk.vcenter.LoginResult;

public class LoginResultNotifier {


    public static LoginResult callback;

    // notifies the pending callback once, then clears it
    public static void notifyResult(boolean isSuccess, int code, String msg) {
        if (callback == null) {
            return;
        }

        try {
            // An exception thrown by the callback is caught and ignored, and the finally block
            // still clears the field.
            callback.onResult(isSuccess, code, msg);
        } catch (Throwable t) {
        } finally {
            callback = null;
        }
    }
}
