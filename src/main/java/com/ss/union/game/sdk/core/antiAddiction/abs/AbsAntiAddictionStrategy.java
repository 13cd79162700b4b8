/*
 * Base for anti-addiction strategies that schedule one finish callback on the main thread.
 */
package com.ss.union.game.sdk.core.antiAddiction.abs;

import android.os.Handler;
import android.os.Looper;

/**
 * 防沉迷策略：剩余时间倒计时，到 0 时回调 antiAddictionFinished
 */
public abstract class AbsAntiAddictionStrategy {
    /**
     * Bound to the main looper, so antiAddictionFinished runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            antiAddictionFinished();
        }
    };

    public abstract void antiAddictionStart();

    protected abstract void antiAddictionFinished();

    public void stopAllAntiAddictionCountdown() {
        handler.removeCallbacks(finishTask);
    }

    /**
     * Any pending countdown is cancelled first, so this class keeps at most one finishTask queued.
     * The long multiply keeps large second counts from overflowing int. Zero or a negative value
     * runs the task on the next main-loop pass.
     */
    protected void startAntiAddiction(int seconds) {
        stopAllAntiAddictionCountdown();
        handler.postDelayed(finishTask, seconds * 1000L);
    }
}
