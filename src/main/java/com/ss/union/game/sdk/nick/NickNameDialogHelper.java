/*
 * Decides whether a user should be prompted for a nickname and opens the nickname fragment. A
 * prompt is due only when all of these hold: the user exists, it is a first login or the nickname
 * is empty, the login type is not LOGIN_TYPE_DY, and the login config enables the nickname system.
 * Showing the dialog goes to UpdateNickNameFragment, which has separate entry points for initial
 * setting and for updating.
 */
package com.ss.union.game.sdk.nick;

import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.constant.LGAccountConstant;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.nick.callback.NickNameCallback;
import com.ss.union.game.sdk.nick.fragment.UpdateNickNameFragment;

/**
 * 用户昵称 弹窗帮助类
 */
public class NickNameDialogHelper {
    private static final String TAG = "NickName";

    // 编辑昵称
    public static final int NICKNAME_TYPE_EDIT = 4;

    private NickNameDialogHelper() {
    }

    public static void log(String s) {
        LogUtils.log(TAG, s);
    }

    /**
     * 显示用户昵称设置弹窗
     */
    public static void showNickNameDialog(int source, NickNameCallback nickNameCallback) {
        UpdateNickNameFragment.show(source, nickNameCallback);
    }

    public static void showNickNameUpdateDialog(int source, INickNameUpdate iNickNameUpdate) {
        UpdateNickNameFragment.showForUpdate(source, iNickNameUpdate);
    }


    private static boolean isNickNameSystemEnabled() {
        boolean isUseNickNameSystem = ConfigManager.LoginConfig.isUseNickNameSystem();
        Log.d(TAG, "isRequestNickNameApi = " + isUseNickNameSystem);
        return isUseNickNameSystem;
    }




    /**
     * 是否需要展示昵称设置界面
     */
    public static boolean shouldShowNickNameDialog(User curUser) {
        // The user-info check runs first, so the config is read and logged only for a qualifying
        // user. On a false result, the user's null state and first-login flag are logged to show
        // why no dialog appears.
        if (checkUserInfoNeedsNickName(curUser) && isNickNameSystemEnabled()) {
            return true;
        }
        // 不需要显示时print一下信息
        log("curUser is null ? : " + (curUser == null));
        if (curUser != null) {
            log("curUser is isFirstLogin  : " + curUser.isFirstLogin);
        }
        return false;
    }


    /**
     * 判断登录的用户信息是否需要设置昵称
     */
    private static boolean checkUserInfoNeedsNickName(final User curUser) {
        boolean isFirstLoginOrNoNickName = (curUser != null && (curUser.isFirstLogin || TextUtils.isEmpty(curUser.nick_name))); // 首次登录或无昵称
        boolean isDyLogin = (curUser != null && LGAccountConstant.LoginType.LOGIN_TYPE_DY.getName().equals(curUser.login_type)); // 抖音号登录

        // Example: a first-login user whose login type is LOGIN_TYPE_DY gives true && !true =
        // false, so there is no prompt. A null user makes both flags false, and the result is
        // false.
        boolean result = isFirstLoginOrNoNickName && !isDyLogin;
        log("shouldShowNickNameDialogByCheckUserInfo result = " + result);
        return result;
    }

}
