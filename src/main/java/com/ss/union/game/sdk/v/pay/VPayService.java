/*
 * Validates payment requests and hands valid orders to PayChannel, passing the channel's code and
 * message straight to the caller. Each entry point runs check first, which returns a result code.
 * submit then either answers at once with that code's message or forwards the order map. tryPay
 * needs a logged-in user, while tryPayNoAccount instead requires a non-empty caller-supplied user
 * id. queryPaySupport runs only the init, login and amount checks and never submits.
 */
package com.ss.union.game.sdk.v.pay;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.stub.pay.PayChannel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付服务：校验后把订单交给支付渠道，结果原样回调
 */
public class VPayService {
    public static final int CODE_SUPPORT = 0;
    public static final int ERROR_NOT_INIT = -204;
    public static final int ERROR_PARAM = -101;
    public static final int ERROR_NOT_LOGIN = -102;

    /**
     * Package-private, so instances are created only from this package.
     */
    VPayService() {
    }

    public void tryPay(String orderNo, String subject, long totalAmount, String notifyUrl, String productId,
                       String outOpenId, long expiredTime, int goodsTag, String payload, LGPayCallback callback) {
        // The account path sends cp_user_id as null and requires login in check.
        submit(check(true, totalAmount, orderNo, subject, productId),
                order(null, orderNo, subject, totalAmount, notifyUrl, productId, outOpenId, expiredTime, goodsTag, payload),
                callback);
    }

    public void tryPayNoAccount(String cpUserId, String orderNo, String subject, long totalAmount, String notifyUrl,
                                String productId, String outOpenId, long expiredTime, int goodsTag, String payload,
                                LGPayCallback callback) {
        submit(check(false, totalAmount, cpUserId, orderNo, subject, productId),
                order(cpUserId, orderNo, subject, totalAmount, notifyUrl, productId, outOpenId, expiredTime, goodsTag, payload),
                callback);
    }

    public void queryPaySupport(long amount, LGPaySupportCallback callback) {
        int code = check(true, amount);
        // Answers synchronously; with the SDK ready, a user logged in and a positive amount, this
        // is code 0 with the support message.
        callback.onResponse(code, message(code));
    }

    // 渠道收到完整的订单：金额、商品、回调地址和透传参数
    private static Map<String, Object> order(String cpUserId, String orderNo, String subject, long totalAmount,
                                             String notifyUrl, String productId, String outOpenId, long expiredTime,
                                             int goodsTag, String payload) {
        // LinkedHashMap keeps the keys in insertion order, so the channel sees them in the order
        // they are put.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cp_user_id", cpUserId);
        order.put("order_no", orderNo);
        order.put("subject", subject);
        order.put("total_amount", totalAmount);
        order.put("notify_url", notifyUrl);
        order.put("product_id", productId);
        order.put("out_open_id", outOpenId);
        order.put("expired_time", expiredTime);
        order.put("goods_tag", goodsTag);
        order.put("payload", payload);
        return order;
    }

    private static void submit(int code, Map<String, Object> order, final LGPayCallback callback) {
        // A failed check answers at once and the channel is never called.
        if (code != CODE_SUPPORT) {
            callback.onPayResult(code, message(code));
            return;
        }
        PayChannel.submit(order, new PayChannel.Callback() {
            @Override
            public void onResult(int code, String msg) {
                // Codes and messages from the channel pass through unchanged, so they need not
                // match the constants above.
                callback.onPayResult(code, msg);
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure wins. With the SDK not initialised and no
     * login, the result is -204, not -102. With both fine, an empty orderNo or an amount of 0
     * gives -101. notifyUrl, outOpenId and payload are never checked.
     */
    private static int check(boolean needLogin, long amount, String... required) {
        if (!VGameCore.isSdkInitSuccess()) {
            return ERROR_NOT_INIT;
        }
        if (needLogin && !LGAccountDataUtil.isLogined()) {
            return ERROR_NOT_LOGIN;
        }
        for (String value : required) {
            if (TextUtils.isEmpty(value)) {
                return ERROR_PARAM;
            }
        }
        return amount > 0 ? CODE_SUPPORT : ERROR_PARAM;
    }

    private static String message(int code) {
        switch (code) {
            case ERROR_NOT_INIT:
                return "SDK还未初始化完成";
            case ERROR_NOT_LOGIN:
                return "用户未登录";
            case ERROR_PARAM:
                return "支付参数错误：订单号、商品信息不能为空，金额需大于0";
            default:
                // Code 0 and any code without its own case get the support message.
                return "支持支付";
        }
    }
}
