/*
 * Supplies default button callbacks for the standard dialog. Each returns false, so subclasses
 * override only the buttons they handle themselves.
 */
package com.ss.union.game.sdk.core.base.dialog.callback;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * 标准弹窗按钮回调：返回true表示已处理，否则弹窗自行关闭
 */
public class StandardDialogListenerAdapter {

    public boolean onWeaknessBtnClick(BaseFragment baseFragment) {
        return false;
    }

    public boolean onEnhanceBtnClick(BaseFragment baseFragment) {
        return false;
    }

    public boolean onCloseBtnClick(BaseFragment baseFragment) {
        return false;
    }
}
