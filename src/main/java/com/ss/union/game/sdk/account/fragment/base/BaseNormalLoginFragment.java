/*
 * Phone-number step shared by login, account switch and binding. The user picks an area code,
 * types a number and sends a code through SmsCodePresenter, which is built with the subclass's
 * login type. On success the page navigates to SmsCodeFragment with that number, area and retry
 * time; on failure it toasts the server message. Closing cancels the whole flow through
 * VCenterService, while back only leaves this page. Whether back is offered depends on the
 * KEY_HAS_BACK_BTN argument.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.account.phone.PhoneRegion;
import com.ss.union.game.sdk.account.sms.SmsCodeContract;
import com.ss.union.game.sdk.account.sms.SmsCodePresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.vcenter.VCenterService;

/**
 * 手机号页（登录/切换/绑定）：选地区、输入手机号、发送验证码后进入验证码页
 */
public abstract class BaseNormalLoginFragment extends BaseFragment<Object, SmsCodePresenter> implements SmsCodeContract.SendCodeView {
    /**
     * Argument key; when it is absent or false the page has no back button, and the system back
     * key cancels the flow instead.
     */
    public static final String KEY_HAS_BACK_BTN = "KEY_HAS_BACK_BTN";

    private boolean hasBackBtn;
    /**
     * Starts at CN; updateRegion keeps the area text and the digit grouping in step with it.
     */
    private PhoneRegion region = PhoneRegion.CN;
    private TextView areaView;
    private LGFormattedEditText phoneEdit;

    protected abstract String getTitle();

    protected abstract String getOtherWayText();

    // 1 登录, 2 绑定, 3 切换账号
    protected abstract int getLoginType();

    @Override
    protected String getLayoutName() {
        return "lg_fragment_normal_login";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null bundle counts as no back button.
        hasBackBtn = bundle != null && bundle.getBoolean(KEY_HAS_BACK_BTN);
        return true;
    }

    @Override
    protected SmsCodePresenter initPresenter() {
        return new SmsCodePresenter(getLoginType());
    }

    @Override
    protected void initView() {
        TextView title = findViewById("lg_normal_login_title");
        title.setText(getTitle());
        TextView otherWay = findViewById("lg_normal_login_other_way");
        otherWay.setText(getOtherWayText());
        // The other-way link also just calls back(), so it is hidden together with the back
        // button.
        otherWay.setVisibility(hasBackBtn ? View.VISIBLE : View.GONE);
        findViewById("lg_btn_back").setVisibility(hasBackBtn ? View.VISIBLE : View.GONE);
        areaView = findViewById("lg_normal_login_area");
        phoneEdit = findViewById("lg_normal_login_phone");
        // Applies the initial region; initListener dereferences areaView and phoneEdit, which are
        // assigned here.
        updateRegion();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        };
        findViewById("lg_btn_back").setOnClickListener(backListener);
        findViewById("lg_normal_login_other_way").setOnClickListener(backListener);
        findViewById("lg_btn_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneRegion[] regions = PhoneRegion.values();
                // Cycles through the regions by ordinal and wraps around: with three regions,
                // ordinal 2 goes to (2+1)%3 = 0.
                region = regions[(region.ordinal() + 1) % regions.length];
                updateRegion();
            }
        });
        findViewById("lg_normal_login_send").setOnClickListener(antiShake(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the grouping spaces LGFormattedEditText inserts, so "138 0013 8000" is
                // validated and sent as "13800138000".
                String mobile = phoneEdit.getText().toString().replace(" ", "");
                if (PhoneRegion.isValidPhone(mobile, region.areaCode)) {
                    mPresenter.sendCode(mobile, region.areaCode);
                } else {
                    toast(ResourceUtils.getString("lg_account_phone_invalid"));
                }
            }
        }));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean onBackPressed() {
        if (hasBackBtn) {
            back();
        } else {
            cancel();
        }
        // Returns true so the key is treated as handled here.
        return true;
    }

    private void updateRegion() {
        areaView.setText(region.areaCode);
        // CN numbers show as 3-4-4; other regions use groups of three.
        phoneEdit.setFormatStyle(region == PhoneRegion.CN ? "344" : "333333333333333333");
    }

    // 关闭页面，登录/切换/绑定以取消(-1004)结束
    private void cancel() {
        close();
        VCenterService.getInstance().cancel();
    }

    @Override
    public void onSendSuccess(String mobile, String area, int retryTime) {
        navigation(SmsCodeFragment.newInstance(mobile, area, retryTime, getLoginType()));
    }

    @Override
    public void onSendFailed(int errorCode, String errorMsg) {
        toast(errorMsg);
    }
}
