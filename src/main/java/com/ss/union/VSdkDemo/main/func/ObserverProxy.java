/*
 * Singleton, created eagerly, that passes each dispatched value and code to every registered
 * observer in registration order.
 */
package com.ss.union.VSdkDemo.main.func;

import java.util.ArrayList;
import java.util.List;

public class ObserverProxy {
    private static final ObserverProxy INSTANCE = new ObserverProxy();
    private final List<IObserver> observers = new ArrayList<>();

    public static ObserverProxy getInstance() {
        return INSTANCE;
    }

    public void register(IObserver observer) {
        // A second register call with an observer already in the list (by equals) is ignored, so
        // that observer is notified once per dispatch.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void dispatchResult(String value, int code) {
        for (IObserver observer : observers) {
            observer.onChange(value, code);
        }
    }
}
