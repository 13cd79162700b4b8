/*
 * Shows the login choice page, with a guest option, a phone option and a close button whose
 * visibility comes from the arguments Bundle. Guest login goes through VCenterService only when
 * the login config allows it; otherwise a toast explains why. The phone option opens the phone
 * login page from this one. The close button shares the back-key path, so both cancel the login
 * the same way.
 */
package com.ss.union.game.sdk.vcenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.vcenter.VCenterService;

/**
 * 登录方式选择页：游客登录、手机号登录
 */
public class LoginSelectFragment extends BaseFragment {
    private static final String KEY_SHOW_CLOSE_BTN = "show_close_btn";
    private boolean showCloseBtn;

    public static LoginSelectFragment newInstance(boolean showCloseBtn) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_CLOSE_BTN, showCloseBtn);
        LoginSelectFragment fragment = new LoginSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_login_select";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A missing key gives false, so the close button stays hidden unless newInstance asked for
        // it.
        showCloseBtn = bundle.getBoolean(KEY_SHOW_CLOSE_BTN);
        return true;
    }

    @Override
    protected void initView() {
        findViewById("lg_login_select_close").setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_login_select_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that the close button and the back key end in
                // the same cancel.
                onBackPressed();
            }
        });
        findViewById("lg_login_select_guest").setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config switch is read at tap time, so a change to it applies without
                // reopening the page.
                if (ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
                    VCenterService.getInstance().guestLogin();
                } else {
                    // No login is started here, and the page stays open for another choice.
                    toast(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
                }
            }
        }));
        findViewById("lg_login_select_phone").setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalLoginFragment.show(LoginSelectFragment.this, true);
            }
        }));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean onBackPressed() {
        // cancel() closes this page (the login page) and reports -1004
        VCenterService.getInstance().cancel();
        // Returning true marks the back press as handled by this page.
        return true;
    }
}
