/*
 * Base for the handler of one function type: FunctionCall matches getType against funcCode / 1000,
 * sets act, then calls onClick.
 */
package com.ss.union.VSdkDemo.main.func;

import android.app.Activity;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;

public abstract class BaseFunctionClick {
    protected Activity act;

    protected abstract int getType();

    public abstract void onClick(FunctionSubTitle bean);
}
