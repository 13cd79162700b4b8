/*
 * Returns a new LoginPageConfig builder on each call for building account center page settings.
 */
package com.ss.union.game.sdk.vcenter.account;

import com.ss.union.game.sdk.vcenter.config.LoginPageConfig;

public class AccountBuilderFactory {

    public static LoginPageConfig.LoginPageConfigBuilder createBuilder() {
        return new LoginPageConfig.LoginPageConfigBuilder();
    }
}
