/*
 * Shows a dialog whose title, description, two buttons and optional close button come from a
 * StandardDialogParams object set by newInstance. Each text view is hidden when its text is empty,
 * and the close button's visibility follows closeBtnEnable. Every button click is offered to the
 * listener first. The dialog calls back() only when there is no listener or the listener returns
 * false, so a listener returning true keeps the dialog on screen.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.dialog.model.StandardDialogParams;

/**
 * 标准弹窗：标题、描述、弱按钮(左)、强按钮(右)和可选的关闭按钮
 */
public class StandardFragmentDialog extends BaseFragment<StandardDialogListenerAdapter, BasePresenter> {

    /**
     * Held in a field rather than in the arguments Bundle, so it is set only on instances built
     * through newInstance.
     */
    private StandardDialogParams params;

    public static void show(StandardDialogParams params, StandardDialogListenerAdapter listener) {
        new OperationBuilder(newInstance(params, listener)).show();
    }

    public static StandardFragmentDialog newInstance(StandardDialogParams params, StandardDialogListenerAdapter listener) {
        StandardFragmentDialog fragment = new StandardFragmentDialog();
        fragment.params = params;
        fragment.setCallback(listener);
        return fragment;
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_standard_dialog";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // Reports false when no params were set, for example on an instance made with the plain
        // constructor; the Bundle itself is not read.
        return params != null;
    }

    @Override
    protected void initView() {
        setText("lg_standard_dialog_title", params.title);
        setText("lg_standard_dialog_description", params.description);
        setText("lg_standard_dialog_weakness_btn", params.weaknessBtnText);
        setText("lg_standard_dialog_enhance_btn", params.enhanceBtnText);
        findViewById("lg_standard_dialog_close").setVisibility(params.closeBtnEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the text and hides the view when the text is null or empty, so a dialog with no
     * description collapses that row instead of showing a blank line.
     */
    private void setText(String id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById("lg_standard_dialog_weakness_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's boolean means handled: true leaves the dialog open for the
                // listener to manage, while false or a missing listener falls back to back().
                if (getCallback() == null || !getCallback().onWeaknessBtnClick(StandardFragmentDialog.this)) {
                    back();
                }
            }
        });
        // The right button and the close button follow the same handled-or-back() rule, each with
        // its own listener method.
        findViewById("lg_standard_dialog_enhance_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() == null || !getCallback().onEnhanceBtnClick(StandardFragmentDialog.this)) {
                    back();
                }
            }
        });
        findViewById("lg_standard_dialog_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() == null || !getCallback().onCloseBtnClick(StandardFragmentDialog.this)) {
                    back();
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
