/*
 * Holds the endpoint addresses that AccountApi posts to, each built by passing a fixed path to
 * LGUris.path.
 */
package com.ss.union.game.sdk.account.net;

import com.ss.union.game.sdk.core.base.constant.LGUris;

/**
 * The fields are static finals, so each address is computed once, when this class is first
 * initialized.
 */
public class ApiUrls {
    //预授权登录
    public static final String preauthLoginUrl = LGUris.path("/game_sdk/light_game/preauth_login");

    //游客登录
    public static final String guestLoginUrl = LGUris.path("/game_sdk/light_game/guest_login");

    //自动登录
    public static final String autoLoginUrl = LGUris.path("/game_sdk/light_game/auto_login");

    //平台授权登录
    public static final String passportAuthorizedLoginUrl = LGUris.path("/game_sdk/light_game/passport_authorized_login");

    //账号信息查询
    public static final String privacyAccountInfoUrl = LGUris.path("/game_sdk/light_game/privacy/account/info");

    //解绑账号
    public static final String unbindAccountUrl = LGUris.path("/game_sdk/light_game/account/unbind");

    //注销账号
    public static final String closeAccountUrl = LGUris.path("/game_sdk/light_game/account/close");
}
