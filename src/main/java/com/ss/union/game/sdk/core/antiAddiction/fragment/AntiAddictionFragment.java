/*
 * Blocking anti-addiction dialog that cannot be dismissed by cancel. On creation it reads
 * isInMinorLimit from the account's anti-addiction info once. That flag chooses both the tip text
 * and the show event it reports. The dialog offers only an exit button, which calls
 * ActivityUtils.exit.
 */
package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

/**
 * 防沉迷拦截页：游戏时间已用完 / 未成年人限制时段，不可关闭
 */
public class AntiAddictionFragment extends BaseFragment<Object, BasePresenter> {

    private TextView tipText;
    private View exitButton;

    public static void show() {
        // cancelable(false) keeps the user from dismissing the dialog by cancel.
        new OperationBuilder(new AntiAddictionFragment()).cancelable(false).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_anti_addiction";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        tipText = findViewById("lg_anti_addiction_tip");
        exitButton = findViewById("lg_anti_addiction_exit");
        // Read once, so the text does not change if the flag changes while the page is shown.
        boolean minorLimit = AntiAddictionConfig.Account.info().isInMinorLimit;
        tipText.setText(ResourceUtils.getString(minorLimit ? "lg_anti_addiction_minor_limit" : "lg_anti_addiction_time_up"));
        RealNameLogEvent.reportShow(minorLimit ? "anti_addiction_minor_limit" : "anti_addiction_time_up");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Uses exitButton, which is assigned in initView.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.exit();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
