/*
 * Provides one shared logger for the behaviour check. Each entry goes both to the log output under
 * the LGBehaviourCheck tag and into BehaviourCheckReport, whose items the float view later shows.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.LGBehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.report.BehaviourCheckReport;

public class BCLogManager implements IBCLogManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BCLogManager INSTANCE = new BCLogManager();

    private BCLogManager() {
    }

    public static BCLogManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String behaviour, String detail) {
        LogUtils.log(LGBehaviourCheck.TAG, behaviour + ": " + detail);
        BehaviourCheckReport.getInstance().addItem(behaviour, detail);
    }
}
