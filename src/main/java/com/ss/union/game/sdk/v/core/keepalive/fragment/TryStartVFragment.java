/*
 * Dialog that tries to connect the game to a companion app and reports the outcome through
 * OnItemClick. Loading data and the OK button both run tryLazyLoad, which first asks
 * KeepAliveHelper to bind the service and, if that fails, calls tryBind as a fallback. When the
 * fallback returns true, the dialog stays open with loading shown, and a later onResume checks the
 * binding again; the tryBind field carries that pending state between the two methods. Outcomes
 * end in startVSuccess, remindUpdateVApp, or a visible tips panel whose exit button calls close.
 */
package com.ss.union.game.sdk.v.core.keepalive.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveLogger;

/**
 * Try start v app fragment
 */
public class TryStartVFragment extends BaseFragment<TryStartVFragment.OnItemClick, BasePresenter> {

    View exitButton;

    View okButton;

    View tipsContainer;

    /**
     * Makes the first onResume skip the re-check; only later resumes act on a pending fallback.
     */
    private boolean firstResume = true;

    /**
     * True while a fallback attempt has returned true but onResume has not yet confirmed the
     * binding.
     */
    private boolean tryBind = false;

    public static void show(OnItemClick callback) {
        new OperationBuilder(createFragment(callback)).transparentBackground().show();
    }

    private static TryStartVFragment createFragment(OnItemClick callback) {
        TryStartVFragment fragment = new TryStartVFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_try_start_v";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        tipsContainer = findViewById("v_fragment_start_v_fail_tips_container");
        exitButton = findViewById("v_fragment_start_v_fail_tips_exit");
        okButton = findViewById("v_fragment_start_v_fail_tips_ok");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeepAliveLogger.log("StartVFailTipsFragment close");
                back();
                if (getCallback() != null) {
                    getCallback().close();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLazyLoad();
            }
        });
    }

    /**
     * Called only from onResume; on failure the dialog stays open and the tips container appears,
     * so the user can retry with OK or leave with exit.
     */
    private void handleBindResult(boolean isBindSuccess) {
        if (isBindSuccess) {
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            tipsContainer.setVisibility(View.VISIBLE);
            ToastUtils.getInstance().toast("请您允许游戏启动摸摸鱼app");
        }
    }


    @Override
    protected void loadData() {
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        showLoading();


        KeepAliveLogger.log("StartVFailTipsFragment restart v app");
        // 先尝试绑定服务，失败则尝试启动
        if (KeepAliveHelper.newInstance().tryBindService(GlobalApplicationUtils.getContext())) {
            KeepAliveLogger.log("bind service success");
            hideLoading();
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            KeepAliveLogger.log("bind service fail, start try bind");
            tryBind = KeepAliveHelper.newInstance().tryBind(GlobalApplicationUtils.getContext());
            KeepAliveLogger.log("try bind result " + tryBind);

            // A true fallback result leaves loading shown and the dialog open; onResume hides the
            // loading and decides the outcome.
            if (!tryBind) {
                // 启动v服失败
                hideLoading();
                back();
                if (getCallback() != null) {
                    getCallback().remindUpdateVApp();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KeepAliveLogger.log("StartVFailTipsFragment onResume");
        if (!firstResume) {
            hideLoading();
            if (tryBind) {

                // Second bind attempt on a later resume; its result picks between success and the
                // tips panel.
                boolean isBindSuccess = KeepAliveHelper.newInstance().tryBindService(GlobalApplicationUtils.getContext());
                handleBindResult(isBindSuccess);
                // Cleared so further resumes skip the check until another fallback returns true.
                tryBind = false;
            }
        }
        firstResume = false;
    }

    public interface OnItemClick {
        void startVSuccess();

        void remindUpdateVApp();

        void close();
    }
}
