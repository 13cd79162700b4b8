package com.ss.union.game.sdk.route;

/**
 * 账号模块的路由模块：注册到 RouterAccountManager 后，核心模块据此知道账号模块存在
 */
public class AccountRouteModule {
}
