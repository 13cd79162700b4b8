/*
 * Declares mail operations: fetching mail and acknowledging mails by numeric id, each answering
 * through its own callback.
 */
package com.ss.union.game.sdk.mail;

import android.content.Context;

import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

/**
 * 邮件服务
 */
public interface ILGMailService {
    void fetchMail(Context context, LGMailFetchCallBack callBack);

    void ackMail(Context context, int[] ackMailIds, LGMailAckCallBack callBack);
}
