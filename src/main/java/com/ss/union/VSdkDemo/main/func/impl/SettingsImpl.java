/*
 * Handles settings-demo function codes through static VGameCore calls: it adds a custom tag and
 * triggers a crash, initializes the SDK with the inherited act, and opens three protocol pages.
 * Only the init case reports back, and it shows a tip and logs the result under the tag "test" for
 * both success and failure.
 */
package com.ss.union.VSdkDemo.main.func.impl;

import android.util.Log;

import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.BaseFunctionClick;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

public class SettingsImpl extends BaseFunctionClick {


    public SettingsImpl() {
    }

    @Override
    protected int getType() {
        return 14;
    }

    @Override
    public void onClick(FunctionSubTitle bean) {
        switch (bean.getFuncCode()) {
            case 14003:
                // The tag is set before the crash is triggered. The tip after triggerCrash is
                // reached only if that call returns.
                VGameCore.addApmTags("v_demo_custom_tags", "custom_android_value");
                VGameCore.triggerCrash();
                DemoTips.getInstance().show("触发崩溃");
                break;
            case 14007:
                // On success the callback receives four device and install identifiers, which are
                // written only to the log; the tip just says init finished.
                VGameCore.init(act, new LGSdkInitCallback() {
                    @Override
                    public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                        DemoTips.getInstance().show("sdk初始化完成");
                        Log.e("test", "sdk init success, deviceID = " + deviceID + " installID = " + installID + " ssID = " + ssID + " uuID = " + uuID);
                    }

                    @Override
                    public void onInitFailed(int code, String message) {
                        DemoTips.getInstance().show("sdk初始化失败，code = " + code + " message = " + message);
                        Log.e("test", "sdk init failed, code = " + code + " message = " + message);
                    }
                });
                break;
            // The three protocol codes each open a page with no callback, so nothing is shown or
            // logged afterwards.
            case 14008:
                VGameCore.openUserProtocol();
                break;
            case 14009:
                VGameCore.openPrivacyProtocol();
                break;
            case 14010:
                VGameCore.openIdentifyProtocol();
                break;
        }
    }


}
