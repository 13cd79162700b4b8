// Stands in for the payment channel: takes an order and answers that the user did not pay, unless a test
// called payNextOrder() first (a test hook; nothing else makes it pay). Answers on the main thread.
package com.ss.union.stub.pay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class PayChannel {
    public static final int CODE_PAID = 0;
    public static final int CODE_UNPAID = -2;
    private static boolean payNext;

    public interface Callback {
        void onResult(int code, String msg);
    }

    /** Test hook: the next order taken is paid. */
    public static synchronized void payNextOrder() {
        payNext = true;
    }

    public static void submit(Map<String, Object> order, final Callback callback) {
        final boolean paid;
        synchronized (PayChannel.class) {
            paid = payNext;
            payNext = false;
        }
        Log.d("PayChannel", "order " + order + (paid ? ": paid" : ": unpaid"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onResult(CODE_PAID, "支付成功");
                } else {
                    callback.onResult(CODE_UNPAID, "用户未支付");
                }
            }
        });
    }
}
