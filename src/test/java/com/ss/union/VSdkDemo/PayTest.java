/*
 * Exercises payment from the demo's pay entries. setUp launches the demo and keeps the entry
 * container of list item 2. pay types an amount into its first child, triggers either the
 * on-screen entry or FunctionCall directly, then returns the first DemoTAG log line written after
 * the call. Results are compared as the "code=… || msg =…" lines the demo logs, while the
 * channel's own log under tag PayChannel shows the order fields it received.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;
import com.ss.union.game.sdk.v.pay.VGamePay;
import com.ss.union.stub.pay.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying through the demo's pay entries, PayImpl and the SDK's pay service to the channel stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Activity activity;
    private ViewGroup payEntries;

    @Before
    public void setUp() {
        activity = TestSupport.launch();
        // Item 2 of the demo list holds the pay entries; children are taken by position, child 0
        // holding the amount field and child 1 the tappable entry.
        payEntries = TestSupport.item(TestSupport.list(activity), 2)
                .findViewById(R.id.function_container);
    }

    /** Types the amount into entry 2001, then taps entry 2003 (on screen) or hands 2002 to FunctionCall as its tap would. */
    private String pay(String amount, int code) {
        // Counting DemoTAG lines before the tap lets the method return the first line this payment
        // logs, not one left from an earlier call.
        int before = TestSupport.tips().size();
        ((EditText) payEntries.getChildAt(0).findViewById(R.id.et_function_detail)).setText(amount);
        if (code == 2003) {
            payEntries.getChildAt(1).performClick();
        } else {
            FunctionCall.getInstance(activity).handleClick(FunctionSubTitle.get("pay", code));
        }
        TestSupport.await(() -> TestSupport.tips().size() > before);
        return TestSupport.tips().get(before);
    }

    private void loginAsGuest() {
        VGameAccount.getAccountService().loginNormal(activity);
        // Lets the login page show before its guest button is looked up by id name.
        TestSupport.idleFor(500);
        TestSupport.view("lg_login_select_guest").performClick();
        TestSupport.await(LGAccountDataUtil::isLogined);
    }

    @Test
    public void noAccountPayReportsTheChannelsUnpaidAnswer() {
        assertEquals("code=-2 || msg =用户未支付", pay("100", 2003));
        // The first PayChannel log line holds the order as the channel received it; the check
        // requires the fixed user id, notify address and product id.
        String order = ShadowLog.getLogsForTag("PayChannel").get(0).msg;
        assertTrue(order, order.contains("cp_user_id=abcejingnig") && order.contains("notify_url=https://tt.test")
                && order.contains("product_id=product_01"));
    }

    @Test
    public void zeroAmountFailsBeforeTheChannelAndAPaidOrderReachesTheDemo() {
        // Arms the channel to answer its next order as paid. The zero-amount order fails with -101
        // before reaching the channel, so the arm carries over to the 600 order, which gets code
        // 0.
        PayChannel.payNextOrder();
        assertEquals("code=-101 || msg =支付参数错误：订单号、商品信息不能为空，金额需大于0", pay("0", 2003));
        // the channel never saw the bad order: its paid answer goes to the next one
        assertEquals("code=0 || msg =支付成功", pay("600", 2003));
    }

    @Test
    public void payNeedsALoggedInUser() {
        // Entry 2002 goes through FunctionCall: without a login it gets -102, and after a guest
        // login the same call reaches the channel and gets its unpaid answer, -2.
        assertEquals("code=-102 || msg =用户未登录", pay("100", 2002));
        loginAsGuest();
        assertEquals("code=-2 || msg =用户未支付", pay("100", 2002));
    }

    @Test
    public void paySupportAnswersFromThePayRules() {
        List<String> answers = new ArrayList<>();
        // Each answer is recorded as code, space, message, so the list's toString shows the three
        // answers in call order.
        LGPaySupportCallback cb = (code, msg) -> answers.add(code + " " + msg);
        VGamePay.getPayService().queryPaySupport(100, cb);
        loginAsGuest();
        // The first query runs before login and gets -102; this one and the next run after it,
        // where amount 100 gets 0 and amount 0 gets -101.
        VGamePay.getPayService().queryPaySupport(100, cb);
        VGamePay.getPayService().queryPaySupport(0, cb);
        assertEquals("[-102 用户未登录, 0 支持支付, -101 支付参数错误：订单号、商品信息不能为空，金额需大于0]", answers.toString());
    }
}
