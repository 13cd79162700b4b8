/*
 * Confirmation dialog that, after a visible countdown, deliberately throws an exception to crash
 * the app, and otherwise hands control back through CrashCallback. Confirm starts a CountDownUtils
 * timer; each tick disables both buttons and refreshes an animated countdown label, and the finish
 * callback re-enables them, hides the label and throws. Cancel dismisses the dialog and calls
 * onTriggerCrash, and show also calls onTriggerCrash if the dialog cannot be displayed, so the
 * callback is still reached without the dialog.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.concurrent.TimeUnit;

/**
 * 测试用Fragment
 */
public class TriggerCrashTipsFragment extends
        BaseFragment<TriggerCrashTipsFragment.CrashCallback, BasePresenter> {

    private static final String TAG = "TriggerCrashTipsFragment";

    private TextView confirmButton;
    private TextView cancelButton;

    private View countdownContainer;
    private TextView countdownText;

    public interface CrashCallback {
        void onTriggerCrash();
    }

    public static void show(CrashCallback callback) {
        try {
            // Any Throwable while building or showing the dialog is caught and replaced by a
            // direct call to the callback; a null callback is skipped.
            new OperationBuilder(newInstance(callback)).show();
        } catch (Throwable e) {
            if (callback != null) {
                callback.onTriggerCrash();
            }
        }
    }

    public static TriggerCrashTipsFragment newInstance(CrashCallback callback) {
        TriggerCrashTipsFragment fragment = new TriggerCrashTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "v_fragment_trigger_crash_tips";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initView() {
        countdownContainer = findViewById("lg_trigger_crash_toast_container");
        countdownText = findViewById("lg_trigger_crash_toast_text");

        confirmButton = findViewById("v_fragment_trigger_crash_tips_ok");
        cancelButton = findViewById("v_fragment_trigger_crash_tips_cancel");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLazyLoad();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "click cancel");
                back();
                if (getCallback() != null) {
                    getCallback().onTriggerCrash();
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void tryLazyLoad() {
        LogUtils.log(TAG, "click ok");
        // The timer gets 5 and 1 with TimeUnit.SECONDS; the listener below drives every UI change,
        // so the buttons stay enabled until the first tick arrives.
        CountDownUtils.createTimer(5, 1, TimeUnit.SECONDS, new CountDownUtils.OnCountDownTimerListener() {

            @Override
            public void onTick(long millisUntilFinished) {

                confirmButton.setEnabled(false);

                Log.e("test123", "time: " + millisUntilFinished);

                // The raw value passed to onTick is shown with an "s" appended, so the label shows
                // whatever number the timer supplies.
                updateCountdown(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setButtonsEnabled(true);
                countdownContainer.setVisibility(View.GONE);

                // Thrown inside the timer's finish callback rather than the click handler, so the
                // crash comes when the countdown ends, not on the click.
                throw new NullPointerException("test crash");
            }
        }).start();
    }

    /**
     * Each call restarts the animation from zero opacity and 30% scale to full over 350 ms, so the
     * label pops in again on every tick.
     */
    private void updateCountdown(long timeLeft) {
        setButtonsEnabled(false);

        countdownContainer.setVisibility(View.VISIBLE);
        countdownText.setText(timeLeft + "s后触发崩溃");

        // 淡入 + 缩放动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(countdownContainer, "alpha", 0f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(countdownContainer, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(countdownContainer, "scaleY", 0.3f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alpha).with(scaleX).with(scaleY);
        animSet.setDuration(350);
        animSet.start();
    }

    /**
     * Cancel is disabled too, so the dialog cannot be dismissed while the countdown runs.
     */
    private void setButtonsEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }
}
