/*
 * Screen with a back button and an unbind button, both found in initView and wired in
 * initListener. Pressing unbind opens a confirmation dialog whose right-hand button closes it and
 * asks the account service to unbind the current account. The callback then logs and shows either
 * the unbound user or the error code and message. Nothing is loaded, so initData, loadData and
 * retryLoadData are empty.
 */
package com.ss.union.VSdkDemo.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ss.union.VSdkDemo.R;
import com.ss.union.VSdkDemo.base.BaseActivity;
import com.ss.union.VSdkDemo.view.DemoCommonDialog;
import com.ss.union.VSdkDemo.view.DemoTips;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.v.account.VGameAccount;

public class DemoUnBindActivity extends BaseActivity {

    private ImageView ivBack;
    private Button btnUnbind;

    /**
     * Static entry point; the intent carries no extras, so the screen needs no input from its
     * caller.
     */
    public static void go(Context context) {
        Intent intent = new Intent(context, DemoUnBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.demo_unbind_back);
        btnUnbind = findViewById(R.id.demo_unbind_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemoCommonDialog dialog = new DemoCommonDialog(DemoUnBindActivity.this);
                // Touching outside does not close the dialog; only the right-hand button is given
                // an action here.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setDialogTitle("解除授权");
                dialog.setContent("解除后，将不再向应用授权你的相关信息。如有需要，可以在应用中再次授权。");
                dialog.setRightOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request starts, so it is already gone
                        // when either result arrives.
                        dialog.dismiss();
                        // Both branches log under the same tag and show the same text as a tip, so
                        // success and failure look alike apart from their wording.
                        VGameAccount.getAccountService().unBind(new IUnbindAccountCallback() {
                            @Override
                            public void onUnbindSuccess(User user) {
                                String message = "UNBIND_ACCOUNT : --user = " + user;
                                Log.e("Demo_Account", message);
                                DemoTips.getInstance().show(message);
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                String errorMsg = "UNBIND_ACCOUNT : --code = " + errorCode + "---message = " + message;
                                Log.e("Demo_Account", errorMsg);
                                DemoTips.getInstance().show(errorMsg);
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void retryLoadData() {

    }
}
