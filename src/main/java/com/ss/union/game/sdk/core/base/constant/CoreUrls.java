/*
 * Holds the request paths of the SDK's server interfaces, grouped by feature in nested classes.
 * Each path is the shared PREFIX plus a feature suffix, passed once through LGUris.path when its
 * nested class is first loaded.
 */
package com.ss.union.game.sdk.core.base.constant;

/**
 * SDK接口地址
 */
public class CoreUrls {
    /**
     * Common first segment of every path below, so changing it moves all endpoints at once.
     */
    private static final String PREFIX = "/game_sdk/light_game";

    public static class Account {
        public static final String URL_SEND_SMS_CODE = LGUris.path(PREFIX + "/sms/send_code");
    }

    public static class RealName {
        public static final String URL_GET_ANTI_ADDICTION_INFO = LGUris.path(PREFIX + "/anti_addiction/info");
        public static final String URL_REAL_NAME_CHECK = LGUris.path(PREFIX + "/real_name/check");
    }

    public static class NickName {
        public static final String URL_RANDOM_NICK_NAME = LGUris.path(PREFIX + "/nickname/random");
        public static final String URL_UPDATE_NICK_NAME = LGUris.path(PREFIX + "/nickname/update");
    }

    public static class Protocol {
        public static final String URL_USER_PROTOCOL = LGUris.path(PREFIX + "/protocol/user");
        public static final String URL_PRIVACY_PROTOCOL = LGUris.path(PREFIX + "/protocol/privacy");
        public static final String URL_IDENTIFY_PROTOCOL = LGUris.path(PREFIX + "/protocol/identify");
    }
}
