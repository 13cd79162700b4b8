/*
 * Cancelable debug dialog that lists, via reflection, the public fields of SDKVersion and then
 * SdkBuildInfo as "name: value" lines. Its close button goes back.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.v.core.SdkBuildInfo;

import java.lang.reflect.Field;

/**
 * 展示SDK及各组件版本的页面
 */
public class SdkVersionFragment extends BaseFragment<Object, BasePresenter> {

    public static void show() {
        new OperationBuilder(new SdkVersionFragment()).cancelable(true).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_sdk_version";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        // Collects one "name: value" line per field; the trailing newline is trimmed before
        // display.
        StringBuilder text = new StringBuilder();
        appendFields(text, SDKVersion.class);
        appendFields(text, SdkBuildInfo.class);
        ((TextView) findViewById("lg_sdk_version_content")).setText(text.toString().trim());
    }

    private static void appendFields(StringBuilder text, Class<?> cls) {
        // getFields returns public fields, including inherited ones, and get(null) reads them as
        // static values; a field that throws IllegalAccessException is skipped.
        for (Field field : cls.getFields()) {
            try {
                text.append(field.getName()).append(": ").append(field.get(null)).append('\n');
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_sdk_version_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
