/*
 * Singleton that carries out the account service. Login, switch and bind each open a transparent,
 * non-cancelable bridge dialog tagged with types 1, 3 and 2, and the flow later reports back
 * through onLoginSuccess or onLoginFail. A success saves the user, closes the bridge and the
 * account center, may show the nickname page first, then tells the global callback and starts the
 * anti-addiction check. Query, unbind and close-account reach AccountApi only when a user is
 * logged in; otherwise they fail at once with -1001.
 */
package com.ss.union.game.sdk.account.manager;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.net.AccountApi;
import com.ss.union.game.sdk.antiaddiction.AccountAntiAddictionManager;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.vapp.VLog;
import com.ss.union.game.sdk.nick.NickNameDialogHelper;
import com.ss.union.game.sdk.nick.callback.NickNameCallback;
import com.ss.union.game.sdk.nick.fragment.UpdateNickNameFragment;
import com.ss.union.game.sdk.vcenter.VCenterService;

/**
 * 账号服务实现：登录/切换/绑定走 VBridgeFragment，结果经全局回调通知游戏
 */
public class AccountManager implements LGSDKAccountService {
    /**
     * Error code passed to callbacks of the query, unbind and close methods when no user is logged
     * in.
     */
    public static final int ERROR_CODE_NOT_LOGIN = -1001;
    private static final String ERROR_MSG_NOT_LOGIN = "用户未登录";

    private static final AccountManager INSTANCE = new AccountManager();

    /**
     * Null until setGlobalLoginCallback is called; while it is null, success and failure results
     * reach no one.
     */
    private LGGlobalLoginCallback globalLoginCallback;
    /**
     * Only the bridge opened most recently is tracked; finishLogin closes it and clears the field.
     */
    private VBridgeFragment bridgeFragment;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private AccountManager() {
    }

    // 读取本地保存的账号
    public void initialize() {
        VLog.Account.d("initialize, saved user = " + LGAccountDataUtil.getCurrentUserLocal());
    }

    @Override
    public void setGlobalLoginCallback(LGGlobalLoginCallback callback) {
        globalLoginCallback = callback;
    }

    @Override
    public void loginNormal(Activity activity) {
        // Type 1 is login. The dialog appears on whatever activity ActivityUtils reports as top.
        openBridge(1);
    }

    @Override
    public void switchAccount(Activity activity) {
        // Type 3 is account switch; same bridge dialog as login.
        openBridge(3);
    }

    @Override
    public void visitorBindAccount(Activity activity) {
        // Type 2 is bind; SmsCodePresenter also sends BIND for this type.
        openBridge(2);
    }

    /**
     * Opening a bridge again before finishLogin replaces the tracked one, so later only the newest
     * bridge is closed.
     */
    private void openBridge(int apiType) {
        VBridgeFragment fragment = new VBridgeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(VBridgeFragment.KEY_API_TYPE, apiType);
        // The bridge always gets a close button.
        bundle.putBoolean(VBridgeFragment.KEY_SHOW_CLOSE_BTN, true);
        fragment.setArguments(bundle);
        bridgeFragment = fragment;
        // OperationBuilder's cancelable flag stays false, so the dialog can't be dismissed by
        // touching outside it.
        new OperationBuilder(fragment).transparentBackground().show();
    }

    @Override
    public boolean isVisitor() {
        return LGAccountDataUtil.isVisitor();
    }

    @Override
    public void queryAccountInfo(IQueryAccountInfoCallback callback) {
        // The same guard is used by query, unbind and close. The network call is made only when a
        // user is logged in; otherwise the callback fails synchronously on the caller's thread
        // with -1001.
        if (LGAccountDataUtil.isLogined()) {
            AccountApi.queryAccountInfo(callback);
        } else {
            callback.onFail(ERROR_CODE_NOT_LOGIN, ERROR_MSG_NOT_LOGIN);
        }
    }

    @Override
    public void unBind(IUnbindAccountCallback callback) {
        if (LGAccountDataUtil.isLogined()) {
            AccountApi.unbindAccount(callback);
        } else {
            callback.onFail(ERROR_CODE_NOT_LOGIN, ERROR_MSG_NOT_LOGIN);
        }
    }

    @Override
    public void closeAccount(ICloseAccountCallback callback) {
        if (LGAccountDataUtil.isLogined()) {
            AccountApi.closeAccount(callback);
        } else {
            callback.onFail(ERROR_CODE_NOT_LOGIN, ERROR_MSG_NOT_LOGIN);
        }
    }

    @Override
    public void updateNickName(INickNameUpdate callback) {
        // Opens the nickname page in edit mode and hands it the callback for the result.
        UpdateNickNameFragment.showForUpdate(NickNameDialogHelper.NICKNAME_TYPE_EDIT, callback);
    }

    /**
     * @param type 1 登录, 2 绑定, 3 切换账号
     */
    public void onLoginSuccess(User user, final int type) {
        VLog.Account.d("onLoginSuccess type = " + type + " " + user);
        // Saved first because notifyLoginSuccess reads the user back from local storage, and any
        // nickname change is applied to that stored copy.
        LGAccountDataUtil.saveUserData(user);
        // Closes the bridge and account center before any nickname page appears, so the nickname
        // page does not stack on top of them.
        finishLogin();
        // When the nickname page is needed, the game hears of success only after that page
        // completes; otherwise it hears at once.
        if (NickNameDialogHelper.shouldShowNickNameDialog(user)) {
            // The page gets the same type, so a bind or switch keeps its type through to the
            // callback.
            UpdateNickNameFragment.show(type, new NickNameCallback() {
                @Override
                public void onComplete() {
                    notifyLoginSuccess(type);
                }
            });
        } else {
            notifyLoginSuccess(type);
        }
    }

    /**
     * Runs for every successful login type. The anti-addiction check starts even when no global
     * callback is set.
     */
    private void notifyLoginSuccess(int type) {
        if (globalLoginCallback != null) {
            // 取本地保存的账号，带上昵称页修改后的昵称
            globalLoginCallback.onSuccess(LGAccountDataUtil.getCurrentUserLocal(), type);
        }
        AccountAntiAddictionManager.getInstance().startAntiAddictionCheck(null);
    }

    /**
     * A failure saves nothing and does not call finishLogin. Only the global callback hears of it,
     * with code and msg wrapped in an LGSDKResult and the type passed through.
     */
    public void onLoginFail(int code, String msg, int type) {
        VLog.Account.d("onLoginFail type = " + type + " " + code + ":" + msg);
        if (globalLoginCallback != null) {
            globalLoginCallback.onFail(new LGSDKResult(code, msg), type);
        }
    }

    // 结束登录流程：关闭还开着的桥接页和账号中心页面
    public void finishLogin() {
        // A second call skips this step because the field was cleared, but it still calls
        // VCenterService.finish.
        if (bridgeFragment != null) {
            bridgeFragment.close();
            bridgeFragment = null;
        }
        VCenterService.getInstance().finish();
    }
}
