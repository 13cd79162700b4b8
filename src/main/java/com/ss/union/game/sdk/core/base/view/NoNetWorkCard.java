/*
 * Shows a network-failure card from a fixed layout, finds its retry view in initView and pops a
 * network-error toast when the card is made visible again. The first switch to VISIBLE is silent.
 * listenRetryClick attaches a wrapped listener to the retry view, so it needs initView to have run
 * first.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;

@Keep
public class NoNetWorkCard extends CardView {

    private View mBtnRetry;
    private boolean showToast = true;

    /**
     * Cleared by the first VISIBLE call, which therefore shows no toast; every later VISIBLE call
     * shows one.
     */
    private boolean isFirstToast = true;

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoNetWorkCard(@NonNull Context context) {
        this(context, null);
    }

    public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public String getLayoutName() {
        return "lg_common_no_network";
    }

    @Override
    public void initView() {
        super.initView();
        mBtnRetry = findViewById(ResourceUtils.getIdByName("lg_tv_retry"));
    }



    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Example: setVisibility(VISIBLE) gives no toast and clears isFirstToast;
        // setVisibility(GONE) changes no flag; setVisibility(VISIBLE) again shows the toast.
        if (visibility == View.VISIBLE && showToast) {
            // 第一次不显示toast
            if (!isFirstToast) {
                toastNetworkError();
            }
            isFirstToast = false;
        }
    }

    private void toastNetworkError() {
        ToastUtils.getInstance().toast(ResourceUtils.getString("lg_common_toast_network_error"));
    }

    public void listenRetryClick(OnClickListener onClickListener) {
        // mBtnRetry is null until initView has run, so an earlier call throws
        // NullPointerException.
        mBtnRetry.setOnClickListener(antiShake(onClickListener));
    }
}
