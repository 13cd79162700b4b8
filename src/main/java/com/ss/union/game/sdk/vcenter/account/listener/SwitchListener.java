/*
 * Reports a flow's success with the user, or its failure with a code and message, tagged by method
 * id.
 */
package com.ss.union.game.sdk.vcenter.account.listener;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * methodId: 1 登录, 2 绑定, 3 切换账号
 */
public interface SwitchListener {
    void onSuccess(int methodId, User user);

    void onFail(int methodId, int errorCode, String errorMsg, String returnData);
}
