/*
 * Keeps registered listeners in a singleton list and calls each of them on post, which
 * VCenterService triggers when a flow finishes.
 */
package com.ss.union.game.sdk.vcenter.internal.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 账号中心事件：一次登录/切换/绑定流程结束时通知
 */
public class VCenterEventHub {
    private static final VCenterEventHub INSTANCE = new VCenterEventHub();
    /**
     * The copy-on-write list lets listeners unregister inside onVCenterEvent without breaking the
     * loop; duplicates are kept, so registering twice means two calls.
     */
    private final List<VCenterEventListener> listeners = new CopyOnWriteArrayList<>();

    public static VCenterEventHub getInstance() {
        return INSTANCE;
    }

    public void register(VCenterEventListener listener) {
        listeners.add(listener);
    }

    public void unregister(VCenterEventListener listener) {
        listeners.remove(listener);
    }

    public void post() {
        for (VCenterEventListener listener : listeners) {
            listener.onVCenterEvent();
        }
    }

    public interface VCenterEventListener {
        void onVCenterEvent();
    }
}
