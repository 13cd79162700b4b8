/*
 * Keeps one process-wide list of registered module objects. register skips a module whose class
 * name is already present, and hasModule looks up an exact class name. Both methods are
 * synchronized on the router, so lookups see registrations made from other threads.
 */
package com.ss.union.game.sdk.core.router.account;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号路由：账号模块初始化时注册自己，核心模块据此知道它存在
 */
public class RouterAccountManager {
    private static final BaseRouter BASE_ROUTER = new BaseRouter();

    public static BaseRouter getBaseRouter() {
        return BASE_ROUTER;
    }

    public static class BaseRouter {
        private final List<Object> modules = new ArrayList<>();

        public synchronized void register(Object module) {
            if (!hasModule(module.getClass().getName())) {
                modules.add(module);
            }
        }

        public synchronized boolean hasModule(String className) {
            for (Object module : modules) {
                if (module.getClass().getName().equals(className)) {
                    return true;
                }
            }
            return false;
        }
    }
}
