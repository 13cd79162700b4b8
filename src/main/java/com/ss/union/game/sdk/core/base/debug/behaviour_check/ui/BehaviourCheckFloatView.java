/*
 * Shows a tappable label that builds a text report from BehaviourCheckReport items, one per line,
 * and opens it in a dialog. The report is read at click time, so entries logged after the view is
 * created still appear.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.report.BehaviourCheckReport;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.report.item.ReportItem;

/**
 * 行为检测悬浮按钮，点击查看检测报告
 */
public class BehaviourCheckFloatView extends TextView {

    public BehaviourCheckFloatView(Context context) {
        super(context);
        setText("行为检测");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC1E88E5);
        // These padding values are in pixels.
        setPadding(24, 16, 24, 16);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport();
            }
        });
    }

    private void showReport() {
        StringBuilder report = new StringBuilder();
        for (ReportItem item : BehaviourCheckReport.getInstance().getItems()) {
            report.append(item).append('\n');
        }
        // getContext() must be able to host a dialog. A null button listener makes the button
        // simply dismiss it.
        new AlertDialog.Builder(getContext())
                .setTitle("行为检测报告")
                .setMessage(report)
                .setPositiveButton("关闭", null)
                .show();
    }
}
