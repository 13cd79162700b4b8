/*
 * Provides an eager singleton for the customer system service; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package com.ss.union.game.sdk.customerSystem;

public class CustomerSystemServiceImpl implements ICustomerSystemService {
    private static final CustomerSystemServiceImpl INSTANCE = new CustomerSystemServiceImpl();

    private CustomerSystemServiceImpl() {
    }

    public static CustomerSystemServiceImpl getInstance() {
        return INSTANCE;
    }
}
