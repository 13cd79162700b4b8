/*
 * Holds a standard dialog's texts and close-button switch. Each setter returns this so calls can
 * be chained, e.g. new StandardDialogParams().setTitle(t).setCloseBtnEnable(true). Strings that
 * are never set stay null, and closeBtnEnable defaults to false.
 */
package com.ss.union.game.sdk.core.base.dialog.model;

/**
 * 标准弹窗的内容
 */
public class StandardDialogParams {
    public String title;
    public String description;
    public String enhanceBtnText;
    public String weaknessBtnText;
    public boolean closeBtnEnable;

    public StandardDialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public StandardDialogParams setDescription(String description) {
        this.description = description;
        return this;
    }

    public StandardDialogParams setEnhanceBtnText(String enhanceBtnText) {
        this.enhanceBtnText = enhanceBtnText;
        return this;
    }

    public StandardDialogParams setWeaknessBtnText(String weaknessBtnText) {
        this.weaknessBtnText = weaknessBtnText;
        return this;
    }

    public StandardDialogParams setCloseBtnEnable(boolean closeBtnEnable) {
        this.closeBtnEnable = closeBtnEnable;
        return this;
    }
}
