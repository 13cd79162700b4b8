/*
 * Dialog telling the user the companion app is not supported, with two buttons that each log,
 * report a click event and then act. Exit reports "cancel", notifies OnItemClick.close and then
 * dismisses; update reports "confirm" and opens a web URL taken from BuyoutDataCacheManager in the
 * system browser while leaving the dialog on screen. reportUpgradeClick sends both choices under
 * one event name, told apart only by the map value.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.playgame.buyoutsdk.utils.BuyoutDataCacheManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * v app不支持fragment
 */
public class VAppNotSupportTipsFragment extends BaseFragment<VAppNotSupportTipsFragment.OnItemClick, BasePresenter> {

    private static final String TAG = "VAppNotSupportTipsFragment";

    private TextView exitTextView;

    private TextView updateTextView;

    public static void show(OnItemClick callback) {
        new OperationBuilder(newInstance(callback)).show();
    }

    public static VAppNotSupportTipsFragment newInstance(OnItemClick callback) {
        VAppNotSupportTipsFragment fragment = new VAppNotSupportTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_vapp_not_support_tips";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        exitTextView = findViewById("v_fragment_vapp_not_support_tips_exit");
        updateTextView = findViewById("v_fragment_vapp_not_support_tips_update");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        exitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "click close app");
                reportUpgradeClick("cancel");
                // close is notified before back() dismisses the dialog; a null callback only skips
                // the notification.
                if (getCallback() != null) {
                    getCallback().close();
                }

                back();
            }
        });

        updateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "go to update v app");
                reportUpgradeClick("confirm");
                // No back() here, so the dialog remains and the user can still choose exit after
                // returning from the browser.
                AppUtils.openSystemBrowser(BuyoutDataCacheManager.getInstance().getWebUrl());
            }
        });
    }

    private void tryLazyLoad() {
        try {
            ActivityUtils.exit();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    protected void loadData() {

    }

    public interface OnItemClick {
        void close();
    }

    /**
     * 上报用户更新事件点击
     *
     * @param click 按钮点击枚举项
     */
    private void reportUpgradeClick(String click) {
        // A new single-entry map per click, for example {upgradepopup_click=confirm}, posted under
        // the event mmy_sdk_upgradepopup.
        Map<String, String> map = new HashMap<>();
        map.put("upgradepopup_click", click);
        PageStater.onEvent("mmy_sdk_upgradepopup", map);
    }


}
