/*
 * A fragment with no view that bridges between screens: onCreate reads the API type and
 * close-button flag from its arguments, builds a serialized LoginPageConfig, and hands it to
 * VCenterService for login (1), bind (2) or switch (3). Login results come back through a
 * LoginListener, which either finishes the flow here or asks this fragment to run a guest or token
 * auto login through AccountApi. Before those requests, the LoginResult from VCenterService is
 * parked in LoginResultNotifier, so the three LoginCallback fields can report the outcome to it
 * once. Outcomes reach AccountManager through onLoginSuccess or onLoginFail, and the fragment
 * stays registered with VCenterEventHub from onCreate to onDestroy.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.account.net.AccountApi;
import com.ss.union.game.sdk.account.net.LoginCallback;
import com.ss.union.game.sdk.account.manager.AccountManager;
import com.ss.union.game.sdk.account.report.AccountEventReporter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.account.model.VisitorUser;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.vapp.VLog;
import com.ss.union.game.sdk.vcenter.LoginResult;
import com.ss.union.game.sdk.vcenter.VCenterService;
import com.ss.union.game.sdk.vcenter.account.AccountBuilderFactory;
import com.ss.union.game.sdk.vcenter.account.listener.LoginListener;
import com.ss.union.game.sdk.vcenter.account.listener.SwitchListener;
import com.ss.union.game.sdk.vcenter.config.LoginPageConfig;
import com.ss.union.game.sdk.vcenter.internal.event.VCenterEventHub;

public class VBridgeFragment extends BaseFragment implements VCenterEventHub.VCenterEventListener {

    /**
     * Argument keys read in onCreate. The value under KEY_API_TYPE picks 1 login, 2 bind or 3
     * switch, and any other value starts nothing.
     */
    public static final String KEY_API_TYPE = "KEY_API_TYPE";
    public static final String KEY_SHOW_CLOSE_BTN = "KEY_SHOW_CLOSE_BTN";
    /**
     * When true in the arguments, onCreate marks the page config as following a failed auto login;
     * a missing value defaults to false.
     */
    public static final String KEY_FROM_AUTO_LOGIN_FAIL = "KEY_FROM_AUTO_LOGIN_FAIL";
    private static final String ACCOUNT_TAG = "V_ACCOUNT";
    /**
     * Guest record read from storage in startGuestLogin. guestAutoLoginListener marks its token
     * invalid and saves it back when the server rejects that token.
     */
    private VisitorUser visitorUser;

    //region 登录逻辑
    private LoginCallback guestLoginListener = new LoginCallback() {
        // Handles the result of a fresh guest login. The pending LoginResult is notified first,
        // which clears it, so the failure handling below cannot reach it again.
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VLog.Account.d("visitor Login fail code = " + errorCode + " msg = " + errorMsg);
            LoginResultNotifier.notifyResult(false,errorCode,errorMsg);
            hideLoading();
            AccountEventReporter.reportLoginResult("guest",false,errorCode);

            PageStater.V1.onEvent("login_fail", "GUEST", "manual", errorCode, 6L);


            // Code 50000 skips the toast and handleLoginFailure: AccountManager is told of the
            // failure directly and the login is finished. Any other code shows "code:message" in a
            // toast and goes through the cancel mapping in handleLoginFailure.
            if (errorCode == 50000) {
                AccountManager.getInstance().onLoginFail(errorCode, errorMsg, 1);
                AccountManager.getInstance().finishLogin();
            } else {
                ToastUtils.getInstance().toast(errorCode + ":" + errorMsg);
                handleLoginFailure(1, errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(User user) {
            VLog.Account.d("visitor Login success");
            hideLoading();
            PageStater.V1.onEvent("login_success", "GUEST", "manual");
            // Login type 1 reaches AccountManager before the pending LoginResult gets success with
            // code 0 and an empty message.
            reportLogin(user, 1);
            AccountEventReporter.reportLoginResult("guest",true,0);
            LoginResultNotifier.notifyResult(true,0,"");
        }
    };

    /**
     * Handles auto login with a stored guest token, started from startGuestLogin. On a token
     * failure it retries with a fresh guest login instead of reporting the failure.
     */
    private LoginCallback guestAutoLoginListener = new LoginCallback() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VLog.Account.d("visitor auto Login, from auto login fail, " + errorCode + ":" + errorMsg);

            hideLoading();
            PageStater.V1.onEvent("login_fail", "guest", "manual", errorCode, 6L);

            // For codes 10000, 10001, 10010 and 10012 the pending LoginResult is left set, so
            // guestLoginListener can deliver the final result of the retry.
            if (errorCode == 10000 || errorCode == 10001 || errorCode == 10010 || errorCode == 10012) {
                // the saved guest token is no longer usable, fall back to a fresh guest login
                if (visitorUser != null) {
                    // Clearing tokenValid and saving the record makes the next startGuestLogin
                    // skip the auto-login branch for this record.
                    visitorUser.tokenValid = false;
                    LGAccountDataUtil.saveUserData2SD(ActivityUtils.getTopActivity(), visitorUser);
                }
                // The retry's outcome arrives in guestLoginListener.
                AccountApi.guestLogin(guestLoginListener);
            } else {
                LoginResultNotifier.notifyResult(false,errorCode,errorMsg);
                ToastUtils.getInstance().toast(errorCode + ":" + errorMsg);
                handleLoginFailure(1, errorCode, errorMsg);
            }

        }

        @Override
        public void onSuccess(User user) {
            VLog.Account.d("visitor auto Login success");
            hideLoading();
            reportLogin(user, 1);
            LoginResultNotifier.notifyResult(true,0,"");
        }
    };

    /**
     * Handles auto login with the stored login token, started from onContinueAutoLogin. Unlike the
     * guest variant, it notifies the pending LoginResult of every failure before deciding what to
     * do next.
     */
    private LoginCallback autoLoginListener = new LoginCallback() {
        @Override
        public void onFail(int errorCode, String errorMsg) {
            VLog.Account.d("auto Login, from auto login fail, " + errorCode + ":" + errorMsg);
            LoginResultNotifier.notifyResult(false,errorCode,errorMsg);
            hideLoading();
            PageStater.V1.onEvent("login_fail", "guest", "manual", errorCode, 6L);

            // On these token codes the login page is opened again after a 50 ms delay with
            // markAutoLoginFailed set. Any other code shows a toast and goes through
            // handleLoginFailure.
            if (errorCode == 10000 || errorCode == 10001 || errorCode == 10010 || errorCode == 10012) {
                // 重新走登录弹窗
                MainThreadExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The arguments and canShowBack() are read again when the delayed task
                        // runs, not taken from the values onCreate used.
                        Bundle arguments = getArguments();
                        boolean closeBtnStatus = arguments.getBoolean(KEY_SHOW_CLOSE_BTN);

                        LoginPageConfig loginPageConfig = AccountBuilderFactory.createBuilder()
                                .setShowBack(canShowBack())
                                .setShowCloseButton(closeBtnStatus)
                                .markAutoLoginFailed()
                                .build();
                        startLogin(loginPageConfig.serialize());
                    }
                }, 50L);
            } else {
                ToastUtils.getInstance().toast(errorCode + ":" + errorMsg);
                handleLoginFailure(1, errorCode, errorMsg);
            }
        }

        @Override
        public void onSuccess(User user) {
            VLog.Account.d("auto Login, from auto login success");
            hideLoading();
            reportLogin(user, 1);
            LoginResultNotifier.notifyResult(true,0,"");
        }
    };

    //endregion

    @Override
    protected String getLayoutName() {
        // With no layout name and a null view from onCreateView, the fragment shows nothing of its
        // own and only drives the flows started in onCreate.
        return null;
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Accepts any arguments. onCreate then reads getArguments() without a null check, so
        // callers must supply a Bundle.
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        VCenterEventHub.getInstance().register(this);
        Bundle arguments = getArguments();
        int apiType = arguments.getInt(KEY_API_TYPE);
        boolean closeBtnStatus = arguments.getBoolean(KEY_SHOW_CLOSE_BTN);
        boolean fromAutoLoginFail = arguments.getBoolean(KEY_FROM_AUTO_LOGIN_FAIL, false);

        LoginPageConfig.LoginPageConfigBuilder builder = AccountBuilderFactory.createBuilder();
        if (fromAutoLoginFail) {
            // 默认走自动登录，但是失败了
            builder.markAutoLoginFailed();
        }

        // Example: the arguments {KEY_API_TYPE=3, KEY_SHOW_CLOSE_BTN=true} build a config that
        // shows the close button and takes back visibility from canShowBack(). The config is
        // serialized to JSON and passed to startSwitchAccount.
        LoginPageConfig loginPageConfig = builder
                .setShowBack(canShowBack())
                .setShowCloseButton(closeBtnStatus)
                .build();

        String jsonData = loginPageConfig.serialize();
        if (apiType == 1) {
            startLogin(jsonData);
        } else if (apiType == 3) {
            startSwitchAccount(jsonData);
        } else if (apiType == 2) {
            startBindAccount(jsonData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Refuses with a toast when the config forbids guest login. Otherwise it shows loading and
     * tries the stored guest token first, falling back to a request for a new guest account.
     */
    protected void startGuestLogin() {
        if (!ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
            ToastUtils.getInstance().toast(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
            LogUtils.log("fun_account 帐号" , "cp do not allow guest login");
            return;
        }
        VLog.Account.d("visitorOauth");
        PageStater.V1.onEvent("click_login", "GUEST");
        showLoading();

        visitorUser = LGAccountDataUtil.readUserDataFromSD(ActivityUtils.getTopActivity());
        // Example: no stored record, or a record with tokenValid false, goes straight to
        // guestLogin. A record with tokenValid true sends its user.token to autoLogin, and the
        // result lands in guestAutoLoginListener.
        if (visitorUser != null && visitorUser.tokenValid) {
            VLog.Account.d("auto Login, login select");
            PageStater.V1.onEvent("new_auto_login", "GUEST");

            AccountApi.autoLogin(visitorUser.user.token, guestAutoLoginListener);
        } else {
            VLog.Account.d("visitor Login, login select");
            AccountApi.guestLogin(guestLoginListener);
        }

    }

    /**
     * Callers pass 1 for login and 3 for switch. Bind calls onLoginSuccess directly with 2.
     */
    private void reportLogin(User user, int loginType) {
        AccountManager.getInstance().onLoginSuccess(user, loginType);
    }

    /**
     * Opens the VCenterService login page. Two of its outcomes finish here (success and failure),
     * and two hand control back to this fragment for a guest login or a token auto login.
     */
    private void startLogin(String data) {
        VLog.Account.d("login start " + data);
        VCenterService.getInstance().login(data, new LoginListener() {
            @Override
            public void onGuestNormalLogin(LoginResult loginResult) {
                VLog.Account.d("login start onGuestNormalLogin");

                back();
                // The LoginResult is stored after back() and before the request starts, so the
                // AccountApi callback can deliver the outcome to it once.
                LoginResultNotifier.callback = loginResult;
                startGuestLogin();

            }

            @Override
            public void onContinueAutoLogin(LoginResult loginResult) {
                VLog.Account.d("login start onContinueAutoLogin");

                back();
                LoginResultNotifier.callback = loginResult;
                // Uses the login token from LGAccountDataUtil rather than the guest record;
                // results land in autoLoginListener.
                AccountApi.autoLogin(LGAccountDataUtil.getLoginToken(), autoLoginListener);
            }

            @Override
            public void onSuccess(int methodId, User user) {
                VLog.Account.d("login start onSuccess");

                // A direct success from the page closes the fragment and reports login type 1;
                // LoginResultNotifier is not used on this path.
                close();
                reportLogin(user, 1);

            }

            @Override
            public void onFail(int methodId, int errorCode, String errorMsg, String returnData) {
                VLog.Account.d("login start onFail " + errorCode + " " + errorMsg);

                // The fragment closes before handleLoginFailure runs, and a cancel then also calls
                // back().
                close();
                handleLoginFailure(1, errorCode, errorMsg);
            }
        });
    }

    /**
     * Maps error code -301 to VCenterService.ERROR_CODE_CANCEL, and a cancel calls back() before
     * the failure reaches AccountManager with the given methodId. Example: (3, -301, msg) becomes
     * back() followed by onLoginFail(ERROR_CODE_CANCEL, msg, 3).
     */
    private void handleLoginFailure(int methodId, int errorCode, String errorMsg) {
        if (errorCode == -301) {
            errorCode = VCenterService.ERROR_CODE_CANCEL;
        }
        if (errorCode == VCenterService.ERROR_CODE_CANCEL) {
            back();
        }

        AccountManager.getInstance().onLoginFail(errorCode, errorMsg, methodId);
    }

    /**
     * Switch results report with type 3. Both success and failure call close() first.
     */
    private void startSwitchAccount(String data) {
        VLog.Account.d("switchAccount start " + data);
        VCenterService.getInstance().switchAccount(data, new SwitchListener() {
            @Override
            public void onSuccess(int methodId, User user) {
                VLog.Account.d("switchAccount start success ");

                close();
                reportLogin(user, 3);
            }

            @Override
            public void onFail(int methodId, int errorCode, String errorMsg, String returnData) {
                VLog.Account.d("switchAccount start onFail " + errorCode + " " + errorMsg);

                close();
                handleLoginFailure(3, errorCode, errorMsg);
            }
        });
    }

    /**
     * Bind differs from switch in two ways: success reports type 2 straight to AccountManager, and
     * failure calls back() instead of close() before handleLoginFailure.
     */
    private void startBindAccount(String data) {
        VLog.Account.d("bindAccount start " + data);

        VCenterService.getInstance().bindAccount(data, new SwitchListener() {
            @Override
            public void onSuccess(int methodId, User user) {
                VLog.Account.d("bindAccount start success");

                close();
                AccountManager.getInstance().onLoginSuccess(user, 2);
            }

            @Override
            public void onFail(int methodId, int errorCode, String errorMsg, String returnData) {
                VLog.Account.d("bindAccount start onFail " + errorCode + " " + errorMsg);

                back();
                handleLoginFailure(2, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onVCenterEvent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VCenterEventHub.getInstance().unregister(this);

    }

    /**
     * Every transition gets the animator below, whatever the values of transit, enter and
     * nextAnim. A Throwable while building it falls back to the superclass result.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        try {
            // a near-instant animation that does not move the view
            ObjectAnimator exitIn = ObjectAnimator.ofFloat(null, "translationX", 0, 0);
            exitIn.setDuration(10);
            return exitIn;
        } catch (Throwable e) {
            // 报错就不兼容了
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

}
