/*
 * Shows a short toast from any thread through one shared instance.
 */
package com.ss.union.game.sdk.common.util;

import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void toast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GlobalApplicationUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the call is made again from a posted runnable. It shows once it
            // runs on the main looper and posts again otherwise.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }
}
