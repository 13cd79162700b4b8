package com.ss.union.game.sdk.core.base.account.constant;

/**
 * Names the login channels; each constant carries the string stored in a user's login_type.
 */
public class LGAccountConstant {

    /**
     * 登录渠道，name 与服务端 login_type 一致
     */
    public enum LoginType {
        LOGIN_TYPE_GUEST("guest"),
        LOGIN_TYPE_CLOUD_PHONE("phone"),
        LOGIN_TYPE_DY("dy");

        private final String name;

        LoginType(String name) {
            this.name = name;
        }

        /**
         * Account code compares this name with User.login_type to recognise guest logins.
         */
        public String getName() {
            return name;
        }
    }
}
