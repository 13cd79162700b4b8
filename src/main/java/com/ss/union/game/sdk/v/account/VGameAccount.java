/*
 * Hands out the account service by delegating to LGAccountManager.
 */
package com.ss.union.game.sdk.v.account;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.LGSDKAccountService;

/**
 * 账号服务入口
 */
public class VGameAccount {

    public static LGSDKAccountService getAccountService() {
        return LGAccountManager.getAccountService();
    }
}
