/*
 * Marks the behaviour check as enabled by writing one entry through the shared BCLogManager.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.initializer;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.BCLogManager;

public class BehaviourCheckInitializer {
    /**
     * 开启行为检测：检测报告在首次使用时收集设备与接入信息
     */
    public static void init() {
        BCLogManager.getInstance().log("行为检测", "已开启");
    }
}
