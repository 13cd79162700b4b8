/*
 * Wraps another click listener and forwards a click only when the debounce window allows it.
 */
package com.ss.union.game.sdk.common.util;

import android.os.SystemClock;
import android.view.View;

// drops clicks that come within INTERVAL ms of the last accepted one
public class AntiShakeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener listener;
    /**
     * Starting at -INTERVAL lets the very first click pass even shortly after boot. After that, a
     * click accepted at 1000 ms blocks one at 1300 ms, and one at 1500 ms passes again.
     */
    private long lastClick = -INTERVAL;

    public AntiShakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL) return;
        lastClick = now;
        listener.onClick(v);
    }
}
