/*
 * Records whether SDK initialization has succeeded as one behaviour check entry, using the flag
 * held by VGameCore.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.checker;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.BCLogManager;
import com.ss.union.game.sdk.v.core.VGameCore;

public class BehaviourChecker {
    /**
     * 页面就绪后检查接入状态并写入报告
     */
    public static void start() {
        BCLogManager.getInstance().log("SDK初始化", VGameCore.isSdkInitSuccess() ? "成功" : "未完成");
    }
}
