/*
 * Sets up the demo's tip helper and the game SDK when the app process starts. DemoTips.init runs
 * first, then VGameCore.init starts SDK setup with a callback that shows and logs either the
 * device identifiers on success or the error code and message on failure. The global account
 * callback is registered afterwards and reports each login, bind or account-switch outcome as a
 * tip, telling the three apart by apiLoginType.
 */
package com.ss.union.VSdkDemo;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DemoApplication extends MultiDexApplication {

    public static final String TAG = "SdkApplication";
    @Override
    public void onCreate() {
        super.onCreate();
        DemoTips.init(this);
        // Both outcomes go to the tip shown on screen and to the log under the tag "test", not the
        // TAG constant above.
        VGameCore.init(this, new LGSdkInitCallback() {

            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                DemoTips.getInstance().show("sdk初始化完成");
                Log.e("test", "sdk init success, deviceID = " + deviceID + " installID = "
                        + installID + " ssID = " + ssID + " uuID = " + uuID);
            }

            @Override
            public void onInitFailed(int code, String msg) {
                DemoTips.getInstance().show("sdk初始化失败 code = " + code + " msg = " + msg);
                Log.e("test", "sdk init failed code = " + code + " msg: " + msg);
            }
        });
        // Registered once per process in onCreate, so every later login, bind or switch result
        // from the account service passes through this one callback.
        initLGAccountSDK();
    }

    private void initLGAccountSDK() {
        // apiLoginType: 1 = login, 2 = bind, 3 = switch account
        VGameAccount.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int apiLoginType) {
                // Only types 1, 2 and 3 are handled; any other apiLoginType matches no case and
                // shows nothing.
                switch (apiLoginType) {
                    case 1:
                        // The message embeds the user's string form, followed by the type number,
                        // e.g. "login success\n<user>--apiLoginType = 1".
                        String login = "login success\n" + user + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(login);
                        break;
                    case 2:
                        String bind = "bind success\n" + user + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(bind);
                        break;
                    case 3:
                        String switchAccount = "switch success\n" + user + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(switchAccount);
                        break;
                }

            }

            @Override
            public void onFail(LGSDKResult sdkResult, int apiLoginType) {
                // Failures use the same type numbers as onSuccess; the tip carries the result's
                // code and message so each failing call can be told apart.
                switch (apiLoginType) {
                    case 1:
                        String loginFail = "login onFail:" + sdkResult.getCode() + ",error Msg: " + sdkResult.getMsg() + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(loginFail);
                        break;
                    case 2:
                        String bindFail = "bind onFail:" + sdkResult.getCode() + ",error Msg: " + sdkResult.getMsg() + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(bindFail);
                        break;
                    case 3:
                        String switchAccountFail = "switch onFail:" + sdkResult.getCode() + ",error Msg: " + sdkResult.getMsg() + "--apiLoginType = " + apiLoginType;
                        DemoTips.getInstance().show(switchAccountFail);
                        break;
                }
            }
        });
    }
}
