/*
 * Gives activities a fixed start-up order: onCreate sets the layout from getLayoutId, then calls
 * initView, initData, initListener and loadData in that order. Later steps can rely on views found
 * in initView. onCreate does not call retryLoadData.
 */
package com.ss.union.VSdkDemo.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    protected abstract void retryLoadData();
}
