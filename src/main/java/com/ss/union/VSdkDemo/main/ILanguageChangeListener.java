/*
 * Callback receiving a context and the locale the display should switch to.
 */
package com.ss.union.VSdkDemo.main;

import android.content.Context;

import java.util.Locale;

/**
 * 当前语言切换监听
 */
public interface ILanguageChangeListener {
    void onChange(Context context, Locale locale);
}
