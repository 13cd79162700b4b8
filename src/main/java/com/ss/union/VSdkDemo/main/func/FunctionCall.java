/*
 * Keeps one process-wide instance that owns five handlers, created once in the constructor. Each
 * getInstance call stores the caller's Activity. handleClick passes that Activity to the matching
 * handler before it calls that handler. The pay handler is also registered with ObserverProxy so
 * it receives input changes.
 */
package com.ss.union.VSdkDemo.main.func;

import android.app.Activity;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.impl.AdImpl;
import com.ss.union.VSdkDemo.main.func.impl.LoginImpl;
import com.ss.union.VSdkDemo.main.func.impl.PayImpl;
import com.ss.union.VSdkDemo.main.func.impl.RealNameImpl;
import com.ss.union.VSdkDemo.main.func.impl.SettingsImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 把功能项的点击分发给对应类型（funcCode / 1000）的实现
 */
public class FunctionCall {
    private static FunctionCall instance;
    private Activity activity;
    private final List<BaseFunctionClick> clicks = new ArrayList<>();

    private FunctionCall() {
        PayImpl pay = new PayImpl();
        clicks.add(new LoginImpl());
        clicks.add(pay);
        clicks.add(new RealNameImpl());
        clicks.add(new AdImpl());
        clicks.add(new SettingsImpl());
        // PayImpl is kept in a local so the same instance both handles clicks and observes input
        // changes.
        ObserverProxy.getInstance().register(pay);
    }

    public static synchronized FunctionCall getInstance(Activity activity) {
        if (instance == null) {
            instance = new FunctionCall();
        }
        // Overwritten on every call, so handlers always get the Activity of the most recent
        // caller.
        instance.activity = activity;
        return instance;
    }

    public void handleClick(FunctionSubTitle bean) {
        // For example, funcCode 2003 gives type 2. The first handler in list order whose getType
        // is 2 handles the click. A type that matches no handler is ignored without any error.
        int type = bean.getFuncCode() / 1000;
        for (BaseFunctionClick click : clicks) {
            if (click.getType() == type) {
                // Set just before onClick so the handler works with the current Activity and not
                // one stored earlier.
                click.act = activity;
                click.onClick(bean);
                return;
            }
        }
    }
}
