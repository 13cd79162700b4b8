/*
 * Holds one named row of the behaviour check report, gathering several values. Equality and
 * hashing use only the name.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.report.item;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测报告的一项，按名称区分
 */
public class ReportItem {
    public final String name;
    public final List<String> values = new ArrayList<>();

    public ReportItem(String name) {
        this.name = name;
    }

    public void addValue(String value) {
        values.add(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReportItem && name.equals(((ReportItem) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        // For example, name A with values x and y prints as A：x；y.
        return name + "：" + TextUtils.join("；", values);
    }
}
