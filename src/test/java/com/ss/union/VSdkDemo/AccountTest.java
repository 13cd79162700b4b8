/*
 * Drives the demo app's account functions under Robolectric and checks the tip lines, toasts,
 * views and locally saved user they produce. Each test launches the demo activity and fires a
 * function code through FunctionCall. It then taps and types into SDK pages by view id, and reads
 * SMS codes from the test server. after waits for a new tip with a given prefix and taps through
 * the nickname page that a first login can show, so guest and phone can serve as login steps in
 * other tests.
 */
package com.ss.union.VSdkDemo;

import android.widget.TextView;

import com.ss.union.VSdkDemo.main.DemoMainActivity;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.FunctionCall;
import com.ss.union.game.sdk.account.net.AccountApi;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ss.union.VSdkDemo.TestSupport.*;
import static org.junit.Assert.*;

/** Account jobs (LoginImpl 1001-1010 through FunctionCall, DemoUnBindActivity, AccountApi.dyLogin). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private DemoMainActivity act;

    @Before
    public void setUp() {
        act = launch();
    }

    /**
     * Invokes the demo function with the given code as a list click would, then idles before the
     * test continues.
     */
    private void call(int code) {
        FunctionCall.getInstance(act).handleClick(FunctionSubTitle.get("", code));
        idle();
    }

    /**
     * Counts tips that start with prefix, so after can tell a new matching tip from earlier ones.
     */
    private static int count(String prefix) {
        int n = 0;
        for (String tip : tips()) n += tip.startsWith(prefix) ? 1 : 0;
        return n;
    }

    /** Runs the steps, then waits for one more DemoTAG line with the prefix, passing a first login's nickname page. */
    private static String after(String prefix, Runnable steps) {
        // The count is taken before the steps run, so only tips added by them satisfy the waits
        // below.
        int n = count(prefix);
        steps.run();
        // Waits for either the result tip or the nickname page, because a first login can stop on
        // that page before reporting.
        await(() -> count(prefix) > n || view("lg_nick_name_confirm") != null);
        // Confirm is tapped only when no new tip has arrived, to get past the nickname page and
        // let the flow finish.
        if (count(prefix) == n) tap("lg_nick_name_confirm");
        await(() -> count(prefix) > n);
        List<String> tips = tips();
        // Scans from the newest tip backwards; the loop needs no bound because the wait above
        // guarantees a match.
        for (int i = tips.size() - 1; ; i--) if (tips.get(i).startsWith(prefix)) return tips.get(i);
    }

    private String guest() {
        return after("login success", () -> {
            call(1001);
            tap("lg_login_select_guest");
        });
    }

    private String phone(int code, String number) {
        // The expected prefix follows the code: 1002 switches, 1003 binds, and any other code logs
        // in. Only 1001 goes through the login choice page, so only it taps the phone option.
        return after(code == 1002 ? "switch success" : code == 1003 ? "bind success" : "login success", () -> {
            call(code);
            if (code == 1001) tap("lg_login_select_phone");
            type("lg_normal_login_phone", number);
            tap("lg_normal_login_send");
            // The code is read from the test server's last SMS for that number, so the flow never
            // depends on a fixed code.
            type("sms_code_et", server().lastSmsCode(number));
        });
    }

    @Test
    public void guestLoginThroughLoginPageThenAutoLoginWithoutPage() {
        String login = guest();
        // Guest login is reported with login type guest and apiLoginType 1.
        assertTrue(login, login.contains("\"login_type\":\"guest\"") && login.endsWith("--apiLoginType = 1"));
        call(1004);
        assertEquals("isVisitor:true", awaitTip("isVisitor"));
        // The second 1001 reuses the saved token and shows no login choice page.
        assertTrue(after("login success", () -> call(1001)).contains(LGAccountDataUtil.getLoginToken()));
        assertNull(view("lg_login_select_guest"));
    }

    @Test
    public void rejectedSavedTokensFallBackToLoginPageAndFreshGuest() {
        // A saved guest with a token the server rejects; logging in must still end with a new
        // guest and no failure tip.
        User stale = new User();
        stale.open_id = "1";
        stale.token = "gone";
        stale.login_type = "guest";
        LGAccountDataUtil.saveUserData(stale);
        assertFalse(guest().contains("gone"));
        assertEquals(0, count("login onFail"));
    }

    @Test
    public void guestLoginNotAllowedBySettingsOnlyToastsAndClosingThePageCancels() throws Exception {
        // Turns the guest switch off in the login config before the page is opened.
        ConfigManager.section("login").put("allow_guest_login", false);
        call(1001);
        tap("lg_login_select_guest");
        assertEquals(act.getString(R.string.cp_not_allow_guest_login_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(LGAccountDataUtil.isLogined());
        tap("lg_login_select_close");
        // Closing the choice page reports -1004 through the login callback.
        assertEquals("login onFail:-1004,error Msg: 用户取消登录--apiLoginType = 1", awaitTip("login onFail"));
    }

    @Test
    public void phoneLoginChecksNumberAndCodeAndCountsDownResend() {
        call(1001);
        tap("lg_login_select_phone");
        // Too short for a phone number, so sending is refused with the invalid-number toast.
        type("lg_normal_login_phone", "1370000");
        tap("lg_normal_login_send");
        assertEquals(act.getString(R.string.lg_account_phone_invalid), ShadowToast.getTextOfLatestToast());
        type("lg_normal_login_phone", "13700000071");
        tap("lg_normal_login_send");
        // A wrong code shows the error toast and clears the input.
        type("sms_code_et", "0000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) view("sms_code_et")).getText().toString());
        TextView resend = view("lg_sms_code_resend_btn");
        // Sending starts the resend countdown, so the button is disabled at once.
        assertFalse(resend.isEnabled());
        idleFor(62000); // the host clock slips a few ms a tick
        assertTrue(resend.isEnabled());
        tap("lg_sms_code_resend_btn");
        // A fresh resend restarts the label at 60s and disables the button again.
        await(() -> "60s重发".equals(resend.getText().toString()));
        assertFalse(resend.isEnabled());
        assertTrue(after("login success", () -> type("sms_code_et", server().lastSmsCode("13700000071"))).contains("\"login_type\":\"phone\""));
        call(1004);
        assertEquals("isVisitor:false", awaitTip("isVisitor"));
    }

    @Test
    public void switchAndBindThroughSms() {
        // The regex keeps only the digits of open_id from the guest login tip.
        String openId = guest().replaceAll("(?s).*\"open_id\":\"(\\d+)\".*", "$1");
        // Binding a phone keeps the guest's open_id, and the user stops being a visitor.
        assertTrue(phone(1003, "13700000073").contains("\"open_id\":\"" + openId + "\",\"token\""));
        assertFalse(LGAccountDataUtil.isVisitor());
        // Switching to another number logs into a different account, so the open_id changes.
        assertFalse(phone(1002, "13700000072").contains(openId));
    }

    @Test
    public void queryAccountInfoNeedsLoginAndAddsAppInfo() throws Exception {
        call(1005);
        // Before any login the query fails with -1001.
        assertEquals("QUERY_ACCOUNT_INFO : --code = -1001---message = 用户未登录", awaitTip("QUERY_ACCOUNT_INFO"));
        guest();
        call(1005);
        // Cutting 20 characters drops QUERY_ACCOUNT_INFO and the colon, leaving a space before the
        // brace that JSONObject skips.
        String info = awaitTip("QUERY_ACCOUNT_INFO : {").substring(20);
        org.json.JSONObject json = new org.json.JSONObject(info);
        assertEquals(LGAccountDataUtil.getCurrentUserOpenId(), json.getString("open_id"));
        assertEquals("com.ss.union.VSdkDemo", json.getString("package_name"));
    }

    @Test
    public void unbindThroughDemoUnBindActivity() {
        phone(1001, "13700000074");
        call(1006);
        startRequested();
        tap("demo_unbind_btn");
        tap("lg_sdk_common_enhance_btn");
        // After unbinding the phone, the account is back to the guest login type.
        assertTrue(awaitTip("UNBIND_ACCOUNT : --user = User{").contains("\"login_type\":\"guest\""));
        assertTrue(LGAccountDataUtil.isVisitor());
    }

    @Test
    public void closeAccountClearsLocalUser() {
        guest();
        call(1007);
        // Taps the right button of the confirmation dialog.
        tap("lg_sdk_common_enhance_btn");
        assertEquals("CLOSE_ACCOUNT : 注销成功-message = 注销成功", awaitTip("CLOSE_ACCOUNT"));
        assertFalse(LGAccountDataUtil.isLogined());
    }

    @Test
    public void nicknameUpdate() {
        guest();
        call(1010);
        type("lg_nick_name_edit", "阿花");
        tap("lg_nick_name_confirm");
        assertEquals("UPDATE_NICK_NAME 修改昵称成功 : 阿花", awaitTip("UPDATE_NICK_NAME"));
        assertEquals("阿花", LGAccountDataUtil.getCurrentUserLocal().nick_name);
    }

    @Test
    public void dyLoginAuthorisesThenLogsIn() {
        final List<Object> got = new ArrayList<>();
        LoginCallback cb = new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                got.add(user.login_type);
            }

            @Override
            public void onFail(int code, String msg) {
                got.add(code);
            }
        };
        // One call with an auth code and one with an empty code. The assertion only needs one
        // success of type dy and one failure with 1011, whichever arrives first.
        AccountApi.dyLogin("auth-code", 1, cb);
        AccountApi.dyLogin("", 1, cb);
        await(() -> got.size() == 2);
        assertTrue(got.toString(), got.contains("dy") && got.contains(1011));
    }
}
