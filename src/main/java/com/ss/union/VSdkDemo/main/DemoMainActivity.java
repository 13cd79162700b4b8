/*
 * Launch screen of the demo that shows the list of demo functions in a vertical RecyclerView. It
 * fills in only the view and data steps of the base start-up order and leaves the listener, load
 * and retry steps empty.
 */
package com.ss.union.VSdkDemo.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.base.BaseActivity;
import com.ss.union.VSdkDemo.main.adapter.FuncAdapter;
import com.ss.union.VSdkDemo.utils.DemoFunctionUtils;

/**
 * 启动页：功能列表
 */
public class DemoMainActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_function_list);
        // Without a layout manager the RecyclerView would lay out no rows, so it is set here
        // before the adapter arrives in initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Runs after initView, so mRecyclerView is already found and configured. The row content
        // comes from DemoFunctionUtils.build for this activity.
        mRecyclerView.setAdapter(new FuncAdapter(this, DemoFunctionUtils.build(this)));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void retryLoadData() {
    }
}
