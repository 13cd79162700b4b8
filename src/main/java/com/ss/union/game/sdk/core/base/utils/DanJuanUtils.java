/*
 * Detects the virtual environment by checking whether the app's data directory path contains
 * V_APP_PACKAGE. A null directory counts as not virtual, and GlobalApplicationUtils must already
 * hold a context.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

/**
 * 判断游戏是否运行在乐享即玩(V app)的虚拟环境中
 */
public class DanJuanUtils {
    private static final String V_APP_PACKAGE = "com.playgame.havefun";

    public static boolean isRunningDanJuanVirtual() {
        // 虚拟环境中游戏的数据目录位于V app的目录下
        String dataDir = GlobalApplicationUtils.getContext().getApplicationInfo().dataDir;
        return dataDir != null && dataDir.contains(V_APP_PACKAGE);
    }
}
