/*
 * Provides an eager singleton for the redemption code service; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.ss.union.game.sdk.redemptionCode;

public class RedemptionCodeServiceManager implements IRedemptionCodeService {
    private static final RedemptionCodeServiceManager INSTANCE = new RedemptionCodeServiceManager();

    private RedemptionCodeServiceManager() {
    }

    public static RedemptionCodeServiceManager getInstance() {
        return INSTANCE;
    }
}
