/*
 * Handles account-demo function codes by forwarding each one to the account service, passing the
 * inherited act where the call needs an Activity. The login, switch and bind calls pass no
 * callback, so their results are not shown here. Query, logoff and nickname results are logged at
 * error level under DEMO_ACCOUNT_TAG and shown as a tip. Logoff runs only after confirmation:
 * closeAccount is called from the dialog's right button, not from the click itself.
 */
package com.ss.union.VSdkDemo.main.func.impl;

import android.util.Log;
import android.view.View;

import com.ss.union.VSdkDemo.login.DemoUnBindActivity;
import com.ss.union.VSdkDemo.main.bean.FunctionSubTitle;
import com.ss.union.VSdkDemo.main.func.BaseFunctionClick;
import com.ss.union.VSdkDemo.view.DemoCommonDialog;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;

public class LoginImpl extends BaseFunctionClick {

    /**
     * Log tag shared by every account callback in this class.
     */
    public static final String DEMO_ACCOUNT_TAG = "Demo_Account";
    @Override
    protected int getType() {
        return 1;
    }

    @Override
    public void onClick(FunctionSubTitle bean) {
        switch (bean.getFuncCode()) {
            case 1001:
                VGameAccount.getAccountService().loginNormal(act);
                break;//Normal Login
            case 1002:
                VGameAccount.getAccountService().switchAccount(act);
                break;//Switch login
            case 1003:
                VGameAccount.getAccountService().visitorBindAccount(act);
                break;//Visitor binding
            case 1004:
                // Unlike the other cases, this is a direct query that returns at once, with no
                // callback.
                boolean isVisitor = VGameAccount.getAccountService().isVisitor();
                DemoTips.getInstance().show("isVisitor:" + isVisitor);
                break;
            case 1005:
                // Success hands back the account info as a JSON string, which is logged and shown
                // unparsed.
                VGameAccount.getAccountService().queryAccountInfo(new IQueryAccountInfoCallback() {
                    @Override
                    public void onQuerySuccess(String json) {
                        String msg = "QUERY_ACCOUNT_INFO : " + json;
                        Log.e(DEMO_ACCOUNT_TAG, msg);
                        DemoTips.getInstance().show(msg);
                    }
                    @Override
                    public void onFail(int code, String message) {
                        String msg = "QUERY_ACCOUNT_INFO : --code = " + code + "---message = " + message;
                        Log.e(DEMO_ACCOUNT_TAG, msg);
                        DemoTips.getInstance().show(msg);
                    }
                });
                break;
            case 1006:
                DemoUnBindActivity.go(act);
                break;
            // The braces scope the dialog variable to this case. The listener captures it, so it
            // must stay effectively final.
            case 1007: {
                DemoCommonDialog demoAccountLogoffDialog = new DemoCommonDialog(act);
                // With outside touches disabled, the dialog cannot be closed by tapping outside
                // it, only by its own controls.
                demoAccountLogoffDialog.setCanceledOnTouchOutside(false);
                demoAccountLogoffDialog.setRightOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request starts, so it is gone before
                        // either result tip appears.
                        demoAccountLogoffDialog.dismiss();
                        VGameAccount.getAccountService().closeAccount(new ICloseAccountCallback() {
                            @Override
                            public void onSuccess(String message) {
                                String msg = "CLOSE_ACCOUNT : " + "注销成功" + "-message = " + message;
                                Log.e(DEMO_ACCOUNT_TAG, msg);
                                DemoTips.getInstance().show(msg);
                            }
                            @Override
                            public void onFail(int code, String message) {
                                String msg = "CLOSE_ACCOUNT : --code = " + code + "---message = " + message;
                                Log.e(DEMO_ACCOUNT_TAG, msg);
                                DemoTips.getInstance().show(msg);
                            }
                        });
                    }
                }).show();
                break;
            }
            // There is no case for 1008 or 1009, so those codes do nothing here.
            case 1010:
                VGameAccount.getAccountService().updateNickName(new INickNameUpdate() {
                    @Override
                    public void onSuccess(String userNickName) {
                        String msg = "UPDATE_NICK_NAME " + "修改昵称成功" + " : " + userNickName;
                        Log.e(DEMO_ACCOUNT_TAG, msg);
                        DemoTips.getInstance().show(msg);
                    }
                    @Override
                    public void onFail(int code, String message) {
                        String msg = "UPDATE_NICK_NAME : --code = " + code + "---message = " + message;
                        Log.e(DEMO_ACCOUNT_TAG, msg);
                        DemoTips.getInstance().show(msg);
                    }
                });
                break;
        }
    }
}
