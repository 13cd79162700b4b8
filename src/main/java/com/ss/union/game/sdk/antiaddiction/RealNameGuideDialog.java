/*
 * Decides whether the real-name guide dialog applies to a type and shows it; only type 105
 * qualifies. show builds a standard dialog whose texts are looked up by resource name, with one
 * button and no close button, then logs a show event tagged with the type.
 */
package com.ss.union.game.sdk.antiaddiction;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.base.dialog.model.StandardDialogParams;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

/**
 * 实名引导弹窗：体验时间用完(105)时先说明原因，左侧按钮进入实名页
 */
public class RealNameGuideDialog {

    public static boolean shouldShow(int type) {
        // Every other type skips the guide.
        return type == 105;
    }

    /**
     * Does not check shouldShow itself; callers check first. The listener receives the button
     * events of the standard dialog.
     */
    public static void show(int type, StandardDialogListenerAdapter listener) {
        StandardFragmentDialog.show(new StandardDialogParams()
                .setTitle(ResourceUtils.getString("lg_real_name_guide_title"))
                .setDescription(ResourceUtils.getString("lg_real_name_guide_text"))
                .setWeaknessBtnText(ResourceUtils.getString("lg_real_name_guide_btn"))
                .setCloseBtnEnable(false), listener);
        // The event name is built from the type, so type 105 reports real_name_guide_105.
        RealNameLogEvent.reportShow("real_name_guide_" + type);
    }
}
