/*
 * Collects the cancelable and transparent flags for one page; show then creates a new MainDialog
 * and attaches it to the current top activity's fragment manager. Both flags default to false. If
 * there is no top activity, show only logs, and the page is not shown.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

// shows a page in a new MainDialog on the top activity
public class OperationBuilder {
    private final BaseFragment fragment;
    private boolean cancelable;
    private boolean transparent;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public OperationBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OperationBuilder transparentBackground() {
        transparent = true;
        return this;
    }

    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            LogUtils.log("no activity to show " + fragment.getClass().getSimpleName());
            return;
        }
        MainDialog dialog = new MainDialog();
        // setup runs before show so the dialog has its first page when initView runs.
        dialog.setup(fragment, cancelable, transparent);
        // Each show adds a new dialog under the same tag; nothing here dismisses an earlier one.
        dialog.show(activity.getFragmentManager(), "lg_main_dialog");
    }
}
