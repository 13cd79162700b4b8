/*
 * Exposes the mail service as a lazily created singleton that checks preconditions before handing
 * off to the network layer. Fetching and acknowledging follow the same steps. They return silently
 * on a null callback. They fail with -204 until the SDK reports successful initialization, and
 * with code 0 unless a user is logged in with a non-empty open id. Only then do they call
 * MailRequests, wrapping the caller's callback so each outcome is logged before being forwarded
 * with the same arguments.
 */
package com.ss.union.game.sdk.mail;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.feedback.service.FeedbackServiceImpl;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;
import com.ss.union.game.sdk.mail.request.MailRequests;
import com.ss.union.game.sdk.v.core.VGameCore;

/**
 * 邮件功能拉取接口
 */
public class MailServiceImpl implements ILGMailService {
    private MailServiceImpl() {
    }

    private static MailServiceImpl instance;

    /**
     * Double-checked lazy creation: the outer null test avoids locking once the instance exists,
     * and the inner test keeps two threads that both passed the outer test from each building one.
     */
    public static MailServiceImpl getInstance() {
        if (instance == null) {
            synchronized (FeedbackServiceImpl.class) {
                if (instance == null) {
                    instance = new MailServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void fetchMail(Context context, LGMailFetchCallBack callBack) {
        if (callBack == null) {
            return;
        }

        if (!VGameCore.isSdkInitSuccess()) {
            callBack.onFail(-204, "SDK还未初始化完成");
            return;
        }

        // Both the login flag and a non-empty open id are required because the request sends the
        // open id as an identity parameter.
        if (LGAccountDataUtil.isLogined() && !TextUtils.isEmpty(LGAccountDataUtil.getCurrentUserOpenId())) {
            MailRequests.requestMailList(new LGMailFetchCallBack() {
                @Override
                public void onSuccess(String mails) {
                    LogUtils.log("fetchMail success: " + mails);
                    callBack.onSuccess(mails);
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtils.log("fetchMail fail: code= " + code + " msg= " + msg);
                    callBack.onFail(code, msg);
                }
            });
        } else {
            callBack.onFail(0, "当前用户信息为null");
        }
    }

    @Override
    public void ackMail(Context context, int[] ackMailIds, LGMailAckCallBack callBack) {
        if (callBack == null) {
            return;
        }

        if (!VGameCore.isSdkInitSuccess()) {
            callBack.onFail(-204, "SDK还未初始化完成");
            return;
        }

        if (LGAccountDataUtil.isLogined() && !TextUtils.isEmpty(LGAccountDataUtil.getCurrentUserOpenId())) {
            // A null or empty id array passes these checks and is rejected inside requestMailAck
            // with the parameter-error code, through this same wrapper.
            MailRequests.requestMailAck(ackMailIds, new LGMailAckCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.log("ackMail success");
                    callBack.onSuccess();
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtils.log("ackMail fail: code= " + code + " msg= " + msg);
                    callBack.onFail(code, msg);
                }
            });
        } else {
            callBack.onFail(0, "当前用户信息为null");
        }
    }
}
