package com.ss.union.game.sdk.customerSystem;

/**
 * 客户系统服务
 */
public interface ICustomerSystemService {
}
