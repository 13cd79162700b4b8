/*
 * Drives the mail service end to end under Robolectric. Each helper clears the shared got list,
 * makes one fetchMail or ackMail call, then runs the main looper until a callback has added a
 * result, and returns that first result. Both callbacks write into the same list. A failure
 * arrives as the numeric code joined to the message, and a success as the JSON text or the word
 * acked. Tests that need a user log in as a guest first, and any server or SDK flag a test flips
 * is restored in a finally block.
 */
package com.ss.union.VSdkDemo;

import android.app.Activity;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.net.AccountApi;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.mail.ILGMailService;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.v.account.VGameAccount;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.ss.union.VSdkDemo.TestSupport.*;
import static org.junit.Assert.*;

/** Mail (LGAccountManager -> MailServiceImpl -> MailRequests -> the server stand-in) and the service getters. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    private final ILGMailService mail = LGAccountManager.getMailService();
    /**
     * Shared by fetchCb and ackCb, and only the first entry after a clear is read, so each helper
     * must clear it before its call.
     */
    private final List<Object> got = new ArrayList<>();
    private Activity act;

    private final LGMailFetchCallBack fetchCb = new LGMailFetchCallBack() {
        @Override
        public void onSuccess(String mails) {
            got.add(mails);
        }

        @Override
        public void onFail(int code, String msg) {
            // The code comes straight before the message with no separator: code 2 with message m
            // gives "2m", which is the form the assertions compare.
            got.add(code + msg);
        }
    };
    private final LGMailAckCallBack ackCb = new LGMailAckCallBack() {
        @Override
        public void onSuccess() {
            got.add("acked");
        }

        @Override
        public void onFail(int code, String msg) {
            got.add(code + msg);
        }
    };

    @Before
    public void setUp() {
        act = launch();
    }

    /**
     * Returns whichever callback answered first; await fails the test if neither fires within five
     * seconds.
     */
    private Object fetch() {
        got.clear();
        mail.fetchMail(act, fetchCb);
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    private Object ack(int... ids) {
        got.clear();
        mail.ackMail(act, ids, ackCb);
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Stores the user itself in onSuccess and then waits until the saved user makes isLogined
     * true; a failed login is ignored and leaves await to time out.
     */
    private void login() {
        AccountApi.guestLogin(new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                LGAccountDataUtil.saveUserData(user);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await(LGAccountDataUtil::isLogined);
    }

    @Test
    public void fetchThenAckEmptiesTheMailbox() throws Exception {
        login();
        JSONArray mails = new JSONArray((String) fetch());
        int[] ids = new int[mails.length()];
        // Collects every mail_id of the fetched array so that one ack covers them all, after which
        // a second fetch must give an empty array.
        for (int i = 0; i < ids.length; i++) ids[i] = mails.getJSONObject(i).getInt("mail_id");
        assertEquals("acked", ack(ids));
        assertEquals("[]", fetch());
    }

    @Test
    public void wrongSignOrNoIdsAreRefused() {
        login();
        // An empty id array is refused with code 5.
        assertEquals("5参数错误，确认的邮件数量需要大于0", ack());
        // The flag stays on only inside the try; the finally turns it off so later calls on the
        // same server see valid signatures.
        server().signMailsBadly(true);
        try {
            assertEquals("2签名校验不合法", fetch());
            assertEquals("2签名校验不合法", ack(9));
        } finally {
            server().signMailsBadly(false);
        }
    }

    @Test
    public void noUserOrSdkNotInitialised() {
        // This test never logs in, so both calls fail with code 0 before the init flag is touched.
        assertEquals("0当前用户信息为null", fetch());
        assertEquals("0当前用户信息为null", ack(1));
        // Clears VGameCore's static initSuccess by reflection, so both calls get code -204; the
        // finally restores true because the static field outlives the test.
        ReflectionHelpers.setStaticField(VGameCore.class, "initSuccess", false);
        try {
            assertEquals("-204SDK还未初始化完成", fetch());
            assertEquals("-204SDK还未初始化完成", ack(1));
        } finally {
            ReflectionHelpers.setStaticField(VGameCore.class, "initSuccess", true);
        }
    }

    @Test
    public void serviceGettersHandOutOneInstanceEach() {
        assertSame(VGameAccount.getAccountService(), LGAccountManager.getAccountService());
        assertSame(LGAccountManager.getFeedbackService(), LGAccountManager.getFeedbackService());
        assertSame(LGAccountManager.getRedemptionService(), LGAccountManager.getRedemptionService());
        assertSame(LGAccountManager.getCustomerSystemService(), LGAccountManager.getCustomerSystemService());
        assertSame(mail, LGAccountManager.getMailService());
    }
}
