/*
 * Static entry point for account-related services. init prepares the AccountManager and then
 * registers an AccountRouteModule with the account router. Each getter returns the object from its
 * implementation class's getInstance, exposed through the matching service interface.
 */
package com.ss.union.game.sdk;

import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.manager.AccountManager;
import com.ss.union.game.sdk.route.AccountRouteModule;
import com.ss.union.game.sdk.core.router.account.RouterAccountManager;
import com.ss.union.game.sdk.customerSystem.CustomerSystemServiceImpl;
import com.ss.union.game.sdk.customerSystem.ICustomerSystemService;
import com.ss.union.game.sdk.feedback.LGSDKFeedbackService;
import com.ss.union.game.sdk.feedback.service.FeedbackServiceImpl;
import com.ss.union.game.sdk.mail.ILGMailService;
import com.ss.union.game.sdk.mail.MailServiceImpl;
import com.ss.union.game.sdk.redemptionCode.IRedemptionCodeService;
import com.ss.union.game.sdk.redemptionCode.RedemptionCodeServiceManager;

/**
 * 游戏平台账号Api
 */
public class LGAccountManager {

    public static void init() {
        // Runs before the route module is registered, so any routed call that arrives after
        // registration finds the AccountManager already initialized.
        AccountManager.getInstance().initialize();
        // 注册路由反调
        RouterAccountManager.getBaseRouter().register(new AccountRouteModule());
    }

    /**
     * @return 游戏平台账户相关服务
     */
    public static LGSDKAccountService getAccountService() {
        // Same AccountManager.getInstance call that init uses, returned as an LGSDKAccountService.
        return AccountManager.getInstance();
    }


    /**
     * 获取反馈对象
     *
     * @return 反馈相关
     */
    public static LGSDKFeedbackService getFeedbackService() {
        return FeedbackServiceImpl.getInstance();
    }


    /**
     * 获取兑换码服务
     *
     * @return 兑换码相关
     */
    public static IRedemptionCodeService getRedemptionService() {
        return RedemptionCodeServiceManager.getInstance();
    }


    /**
     * 客户系统
     */
    public static ICustomerSystemService getCustomerSystemService() {
        return CustomerSystemServiceImpl.getInstance();
    }

    /**
     * 邮件系统
     */
    public static ILGMailService getMailService() {
        return MailServiceImpl.getInstance();
    }

}
