/*
 * Stores the signed-in user and a separate guest record as JSON strings in one shared preferences
 * file. Every getter reads and parses the current user again on each call, so values reflect the
 * latest save. A missing or unreadable record reads as logged out: empty strings and false.
 * saveUserData keeps the guest record in step with logins, and the methods whose names end in SD
 * read and write that guest entry in the same preferences file.
 */
package com.ss.union.game.sdk.core.base.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.account.constant.LGAccountConstant;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.account.model.VisitorUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的账号数据
 */
public class LGAccountDataUtil {
    private static final String SP_NAME = "lg_account_data";
    private static final String KEY_USER = "current_user";
    private static final String KEY_VISITOR = "visitor_user";

    private static SharedPreferences sp() {
        return GlobalApplicationUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserData(User user) {
        sp().edit().putString(KEY_USER, user.toJson().toString()).apply();
        // Read before the guest check so that a non-guest login can be compared with the saved
        // guest.
        VisitorUser visitor = readUserDataFromSD(GlobalApplicationUtils.getContext());
        // A guest login replaces the saved guest with this user and marks its token valid.
        if (LGAccountConstant.LoginType.LOGIN_TYPE_GUEST.getName().equals(user.login_type)) {
            visitor = new VisitorUser();
            visitor.user = user;
            visitor.tokenValid = true;
            saveUserData2SD(GlobalApplicationUtils.getContext(), visitor);
        } else if (visitor != null && user.open_id.equals(visitor.user.open_id)) {
            // 游客已绑定成正式账号，不再作为游客使用
            sp().edit().remove(KEY_VISITOR).apply();
        }
    }

    public static User getCurrentUserLocal() {
        JSONObject json = readJson(KEY_USER);
        // Returns null when nothing is stored or the stored text is not valid JSON.
        return json == null ? null : User.parseUser(json);
    }

    public static String getCurrentUserOpenId() {
        User user = getCurrentUserLocal();
        return user == null ? "" : user.open_id;
    }

    public static String getLoginToken() {
        User user = getCurrentUserLocal();
        return user == null ? "" : user.token;
    }

    public static String getLoginType() {
        User user = getCurrentUserLocal();
        return user == null ? "" : user.login_type;
    }

    public static boolean isLogined() {
        // Logged in means only that the stored token is non-empty; it is not checked with the
        // server.
        return !TextUtils.isEmpty(getLoginToken());
    }

    public static boolean isVisitor() {
        // True only when the stored login_type equals the guest channel's name.
        return LGAccountConstant.LoginType.LOGIN_TYPE_GUEST.getName().equals(getLoginType());
    }

    public static boolean isAdult() {
        User user = getCurrentUserLocal();
        return user != null && user.isAdult;
    }

    public static boolean isIdentifyValidated() {
        User user = getCurrentUserLocal();
        return user != null && user.isIdentifyValidated;
    }

    public static boolean isFirstLogin() {
        User user = getCurrentUserLocal();
        return user != null && user.isFirstLogin;
    }

    public static void clearLocalUserData() {
        // Removes only the current user; the guest entry stays.
        sp().edit().remove(KEY_USER).apply();
    }

    /**
     * The guest record is written to the same shared preferences as the current user, under its
     * own key.
     */
    public static void saveUserData2SD(Context context, VisitorUser visitorUser) {
        try {
            JSONObject json = new JSONObject()
                    .put("user", visitorUser.user.toJson())
                    .put("token_valid", visitorUser.tokenValid);
            sp().edit().putString(KEY_VISITOR, json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static VisitorUser readUserDataFromSD(Context context) {
        JSONObject json = readJson(KEY_VISITOR);
        if (json == null) {
            return null;
        }
        VisitorUser visitorUser = new VisitorUser();
        visitorUser.user = User.parseUser(json.optJSONObject("user"));
        // A missing token_valid reads as false.
        visitorUser.tokenValid = json.optBoolean("token_valid");
        return visitorUser;
    }

    /**
     * Returns null both for an absent key and for text that fails to parse, so callers treat
     * corrupt data as no data.
     */
    private static JSONObject readJson(String key) {
        String text = sp().getString(key, null);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
