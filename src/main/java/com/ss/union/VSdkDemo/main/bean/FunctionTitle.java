/*
 * Holds one foldable group: an icon resource id, a name, an ordered list of sub-entries and a
 * folded flag, all put together by the nested Builder. Only folded and showDivideLine can change
 * after build.
 */
package com.ss.union.VSdkDemo.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可折叠的功能分组
 */
public class FunctionTitle {
    private int iconResId;
    private String name;
    private List<FunctionSubTitle> functionSubTitles;
    /**
     * False by default, so a newly built group starts unfolded.
     */
    private boolean folded;
    public boolean showDivideLine = true;

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    public List<FunctionSubTitle> getFunctionSubTitles() {
        return functionSubTitles;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public static class Builder {
        private int icon;
        private String name;
        /**
         * Starts empty, so a group built without any func call still has a non-null, empty list.
         */
        private List<FunctionSubTitle> functions = new ArrayList<>();

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder func(FunctionSubTitle function) {
            // Entries keep the order of the func calls, which is the order they are listed in.
            functions.add(function);
            return this;
        }

        public FunctionTitle build() {
            FunctionTitle title = new FunctionTitle();
            title.iconResId = icon;
            title.name = name;
            // The title keeps the Builder's own list rather than a copy, so func calls made on the
            // same Builder after build also appear in that title.
            title.functionSubTitles = functions;
            return title;
        }
    }
}
