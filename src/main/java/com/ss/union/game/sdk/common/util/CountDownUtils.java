/*
 * Countdown driven by the main looper. Each tick reports the remaining amount and schedules the
 * next tick one step later, until the amount reaches zero or below.
 */
package com.ss.union.game.sdk.common.util;

import java.util.concurrent.TimeUnit;

public class CountDownUtils {
    public interface OnCountDownTimerListener {
        void onTick(long remaining);

        void onFinish();
    }

    public static Timer createTimer(long count, long step, TimeUnit unit, OnCountDownTimerListener listener) {
        // count and step stay in the caller's unit; only the delay is converted, e.g. step 1
        // SECONDS waits 1000 ms.
        return new Timer(count, step, unit.toMillis(step), listener);
    }

    // onTick(count) at once, then every step down to the last positive value, then onFinish (main thread)
    public static class Timer {
        private final long count;
        private final long step;
        private final long stepMillis;
        private final OnCountDownTimerListener listener;
        private boolean cancelled;

        Timer(long count, long step, long stepMillis, OnCountDownTimerListener listener) {
            this.count = count;
            this.step = step;
            this.stepMillis = stepMillis;
            this.listener = listener;
        }

        public void start() {
            // The first tick runs on the calling thread; later ones run on the main thread.
            tick(count);
        }

        // no more onTick or onFinish after this
        public void cancel() {
            // The pending tick still runs but returns at once.
            cancelled = true;
        }

        private void tick(final long remaining) {
            if (cancelled) return;
            // Uneven steps overshoot: count 5 with step 2 ticks 5, 3, 1, then finishes at -1; a
            // count of 0 or less finishes at once.
            if (remaining <= 0) {
                listener.onFinish();
                return;
            }
            listener.onTick(remaining);
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tick(remaining - step);
                }
            }, stepMillis);
        }
    }
}
