/*
 * Demonstrates two payment paths: a regular pay through the pay service, and a no-account pay that
 * also sends a fixed user id. The price comes in as text through IObserver.onChange under code
 * 2001. getAmount parses it again on every payment, so the latest entry is always used. Each order
 * number ends in the current time in milliseconds, and each result code and message is shown as a
 * tip.
 */
package com.ss.union.VSdkDemo.main.func.impl;

import android.util.Log;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.BaseFunctionClick;
import com.ss.union.VSdkDemo.main.func.IObserver;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.v.pay.VGamePay;

public class PayImpl extends BaseFunctionClick implements IObserver {

    /**
     * Raw text from the price input; it is null until the first onChange with code 2001 arrives.
     */
    private String price;

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    public void onClick(FunctionSubTitle bean) {
        switch (bean.getFuncCode()) {
            case 2002:
                pay();
                break;//正常支付
            case 2003:
                payNoAccount();
                break;//免授权
        }
    }

    @Override
    public void onChange(String value,int code) {
        if (code == 2001) {
            price = value;
        }
    }

    /**
     * 普通支付
     */
    private void pay() {
        // The millisecond suffix keeps order numbers apart, but two payments started in the same
        // millisecond would share one.
        String order_no = "sdk_test_jjofae" + System.currentTimeMillis();
        String subject = "老哥牌猪蹄子";
        long total_amount = getAmount();
        String notify_url = "https://tt.test";
        String product_id = "product_01";
        // The remaining optional arguments are passed as null or zero.
        String out_open_id = null;
        long expiredTime = 0L;
        int goodsTag = 0;
        String payload = null;
        VGamePay.getPayService().tryPay(order_no, subject, total_amount, notify_url, product_id, out_open_id, expiredTime, goodsTag, payload, new LGPayCallback() {
            @Override
            public void onPayResult(int error_code, String error_msg) {
                DemoTips.getInstance().show("code=" + error_code + " || msg =" + error_msg);
            }
        });
    }

    private void payNoAccount() {
        String cp_user_id = "abcejingnig";
        String order_no = "sdk_test_jjofae" + System.currentTimeMillis();
        String subject = "老哥牌猪蹄子";
        long total_amount = getAmount();
        String notify_url = "https://tt.test";
        String product_id = "product_01";
        String out_open_id = null;
        long expiredTime = 0L;
        int goodsTag = 0;
        String payload = null;
        VGamePay.getPayNoAccountService().tryPayNoAccount(cp_user_id, order_no, subject, total_amount, notify_url, product_id, out_open_id, expiredTime, goodsTag, payload, new LGPayCallback() {
            @Override
            public void onPayResult(int error_code, String error_msg) {
                DemoTips.getInstance().show("code=" + error_code + " || msg =" + error_msg);
            }
        });
    }

    /**
     * Asks whether the current amount can be paid, then logs and shows the service's error code
     * and message.
     */
    private void queryPaySupport() {
        VGamePay.getPayService().queryPaySupport(getAmount(), new LGPaySupportCallback() {
            @Override
            public void onResponse(int error_code, String error_msg) {
                Log.e("IFunctionClick", "onResponse: error_code =" + error_code + " error_msg =" + error_msg);
                DemoTips.getInstance().show("code=" + error_code + " || msg =" + error_msg);
            }
        });
    }

    /**
     * Returns 0 whenever price cannot be parsed as a whole number. For example, null or "12.5"
     * gives 0, while "600" gives 600. Because the catch takes any Throwable, a bad entry never
     * stops the pay call.
     */
    private long getAmount() {
        long amount = 0;
        try {
            amount = Long.parseLong(price);
        } catch (Throwable throwable) {
        }
        return amount;
    }
}
