/*
 * Logs in through the SDK's own login pages, driven by view ids with tap and type, while
 * TestSupport.server() supplies SMS codes and anti-addiction answers. It then checks the nickname
 * page, the real-name page and the anti-addiction dialogs. login stops at the nickname or
 * real-name page. toRealNamePage sets the server's answer before leaving the nickname page, and
 * verify fills in the real-name form. Page views are checked through the "PageStater" log tag. A
 * fresh phone per test makes each login a first login, while the guest login reuses one account
 * across tests.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.antiaddiction.AccountAntiAddictionManager;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.ss.union.VSdkDemo.TestSupport.tap;
import static com.ss.union.VSdkDemo.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Nickname, real-name and anti-addiction after logins made through the SDK's own login pages. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {
    /**
     * Tests expect the first number to be accepted as an adult and the second as a minor.
     */
    private static final String ADULT_ID = "110101199001011234";
    private static final String MINOR_ID = "110101201501011234";
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestSupport.launch();
    }

    private static boolean shown(String id) {
        View view = TestSupport.view(id);
        // A page's views are absent while it is closed, so a null lookup counts as not shown.
        return view != null && view.isShown();
    }

    private static void awaitShown(String id) {
        TestSupport.await(() -> shown(id));
    }

    private static String text(String id) {
        return ((TextView) TestSupport.view(id)).getText().toString();
    }

    private String string(String name) {
        // Resolves the SDK's string resource by name at run time. An unknown name gives id 0, and
        // getString then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static boolean reported(String event) {
        // Any PageStater message containing the event counts, including ones logged earlier in the
        // same test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PageStater")) {
            if (item.msg.contains(event)) return true;
        }
        return false;
    }

    /** A phone number no account has yet: its login is a first login. */
    private static String newPhone() {
        // The last eight digits are nanoTime in microseconds modulo 10^8, zero-padded by %08d. For
        // example, 5000123456789 ns gives 5000123456 µs, then 123456, then "13900123456".
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100_000_000);
    }

    /**
     * Logs in through the SDK's login page, by phone (null: as the device's guest, the same one in every test),
     * and waits for the page that follows; returns the user's open_id.
     */
    private String login(String phone) {
        VGameAccount.getAccountService().loginNormal(activity);
        // Gives the login page time to open before its buttons are looked up.
        TestSupport.idleFor(500);
        if (phone == null) {
            tap("lg_login_select_guest");
        } else {
            tap("lg_login_select_phone");
            type("lg_normal_login_phone", phone);
            tap("lg_normal_login_send");
            awaitShown("sms_code_et");
            // No confirm tap follows; the wait below relies on the filled-in code completing the
            // login.
            type("sms_code_et", TestSupport.server().lastSmsCode(phone));
        }
        // First logins stop at the nickname page. The wait also accepts the real-name page, which
        // toRealNamePage allows for.
        TestSupport.await(() -> shown("lg_nick_name_confirm") || shown("lg_real_name_confirm"));
        return LGAccountDataUtil.getCurrentUserOpenId();
    }

    /** Sets the server's anti-addiction answer for the user, then passes the nickname page to the real-name page. */
    private void toRealNamePage(String openId, int remainingSeconds, boolean minorLimit) {
        // Set before the nickname page is confirmed, so the real-name page and anti-addiction
        // steps that follow see this answer.
        TestSupport.server().setAntiAddiction(openId, remainingSeconds, minorLimit, false);
        if (shown("lg_nick_name_confirm")) tap("lg_nick_name_confirm");
        awaitShown("lg_real_name_confirm");
    }

    private void verify(String idNumber) {
        type("lg_real_name_name", "张三");
        type("lg_real_name_id_number", idNumber);
        tap("lg_real_name_confirm");
    }

    @Test
    public void firstLoginSetsTheNicknameBeforeTheLoginIsReportedThenAsksTheAccountsRealName() {
        // The nickname page must be reported before any "login success" tip. That tip arrives only
        // after the confirm, and it carries the typed nickname.
        login(newPhone());
        assertTrue(reported("nickname_show=nickname_login"));
        assertFalse(TestSupport.tips().toString().contains("login success"));
        type("lg_nick_name_edit", "小鹿");
        tap("lg_nick_name_confirm");
        assertTrue(TestSupport.awaitTip("login success").contains("\"nick_name\":\"小鹿\""));
        assertEquals("小鹿", LGAccountDataUtil.getCurrentUserLocal().nick_name);
        awaitShown("lg_real_name_confirm");
        assertTrue(reported("real_name_window_101"));
    }

    @Test
    public void aVisitorClosingTheRealNamePageWithNoTimeLeftIsBlocked() {
        // With zero seconds left, closing the real-name page as a visitor ends in the time-up
        // block.
        toRealNamePage(login(null), 0, false);
        assertTrue(reported("real_name_window_102"));
        tap("lg_btn_close");
        awaitShown("lg_anti_addiction_exit");
        assertEquals(string("lg_anti_addiction_time_up"), text("lg_anti_addiction_tip"));
        // The guest account is shared by every test, so its answer is set back to 3600 seconds
        // with no minor limit.
        TestSupport.server().setAntiAddiction(LGAccountDataUtil.getCurrentUserOpenId(), 3600, false, false); // the default again
    }

    @Test
    public void anAcceptedMinorIsSavedAndBlockedInTheLimitAlsoByTheStoredInfoWhenTheServerFails() {
        toRealNamePage(login(newPhone()), 3600, true);
        verify(MINOR_ID);
        awaitShown("lg_anti_addiction_exit");
        assertTrue(LGAccountDataUtil.isIdentifyValidated() && !LGAccountDataUtil.isAdult());
        assertEquals(string("lg_anti_addiction_minor_limit"), text("lg_anti_addiction_tip"));

        // Counted before the server stops, so the wait below notices the next dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The server is stopped inside try/finally, and server() is called again in finally, so
        // that call runs even when the wait fails.
        TestSupport.server().stop();
        try {
            // With the server down, the new dialog still shows the minor-limit text. This shows
            // the check fell back to the account info saved at verification.
            AccountAntiAddictionManager.getInstance().startAntiAddictionCheck(null);
            TestSupport.await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        } finally {
            TestSupport.server();
        }
        assertEquals(string("lg_anti_addiction_minor_limit"), text("lg_anti_addiction_tip"));
    }

    @Test
    public void remainingTimeCountsDownToTheBlock() {
        toRealNamePage(login(newPhone()), 120, false);
        tap("lg_btn_close");
        // The countdown starts once the stored remaining time reads 120 s. After 59 s no block is
        // shown; after 120 s in all, the time-up text appears.
        TestSupport.await(() -> AntiAddictionConfig.Account.info().remainingTime == 120);
        TestSupport.idleFor(59_000);
        assertFalse(shown("lg_anti_addiction_exit"));
        TestSupport.idleFor(61_000);
        assertEquals(string("lg_anti_addiction_time_up"), text("lg_anti_addiction_tip"));
    }

    @Test
    public void noTimeLeftWithoutTheAutomaticWindowGuidesToRealNameAndClosingBlocks() throws Exception {
        // Switches off the automatic real-name window in the loaded config before login. Zero time
        // left then leads to the guide dialog instead.
        ConfigManager.section("anti_addiction").getJSONObject("account").put("show_real_name_window_auto", false);
        TestSupport.server().setAntiAddiction(login(newPhone()), 0, false, false);
        tap("lg_nick_name_confirm");
        awaitShown("lg_standard_dialog_weakness_btn");
        assertEquals(string("lg_real_name_guide_text"), text("lg_standard_dialog_description"));
        tap("lg_standard_dialog_weakness_btn");
        assertEquals(string("lg_real_name_tip_time_up"), text("lg_real_name_tip"));
        tap("lg_btn_close");
        awaitShown("lg_anti_addiction_exit");
    }

    @Test
    public void aVerifiedAdultOnFirstLoginGetsTheAdultDialog() {
        toRealNamePage(login(newPhone()), 3600, false);
        verify(ADULT_ID);
        // Waits until the adult result is stored; only then does the anti-addiction check show the
        // adult dialog.
        TestSupport.await(LGAccountDataUtil::isAdult);
        AccountAntiAddictionManager.getInstance().startAntiAddictionCheck(null);
        TestSupport.idle();
        assertEquals(string("lg_real_name_adult_title"), text("lg_standard_dialog_title"));
    }

    @Test
    public void realNameStartedByTheGameReportsToItsCallback() {
        toRealNamePage(login(newPhone()), 3600, false);
        // The login's real-name page is closed first, so the game-started verification opens its
        // own page, which is reported as 103.
        tap("lg_btn_close");
        List<String> results = new ArrayList<>();
        AccountAntiAddictionManager.getInstance().startRealNameVerification(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                results.add(isRealNameValid + " " + isAdult);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code + " " + msg);
            }
        });
        TestSupport.idle();
        assertTrue(reported("real_name_window_103"));
        verify(ADULT_ID);
        TestSupport.await(() -> !results.isEmpty());
        // ADULT_ID makes onSuccess report a valid real name and an adult.
        assertEquals("[true true]", results.toString());
    }
}
