package com.ss.union.game.sdk.redemptionCode;

/**
 * 兑换码服务
 */
public interface IRedemptionCodeService {
}
