/*
 * Callback through which ObserverProxy passes a changed value together with its code.
 */
package com.ss.union.VSdkDemo.main.func;

/**
 * 输入框内容变化的观察者
 */
public interface IObserver {
    void onChange(String value, int code);
}
