/*
 * Maps a login user to and from JSON. parseUser and toJson use the same keys, so a saved user
 * reads back with the same values.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户，字段与服务端登录接口返回的 data 一致
 */
public class User {
    /**
     * Strings start empty rather than null.
     */
    public String open_id = "";
    public String token = "";
    public String nick_name = "";
    public String login_type = "";
    public boolean isFirstLogin;
    public boolean isIdentifyValidated;
    public boolean isAdult;
    public int age;

    /**
     * Missing keys read as empty strings, false or 0, so a partial object still produces a user.
     */
    public static User parseUser(JSONObject json) {
        User user = new User();
        user.open_id = json.optString("open_id");
        user.token = json.optString("token");
        user.nick_name = json.optString("nick_name");
        user.login_type = json.optString("login_type");
        user.isFirstLogin = json.optBoolean("is_first_login");
        user.isIdentifyValidated = json.optBoolean("is_identify_validated");
        user.isAdult = json.optBoolean("is_adult");
        user.age = json.optInt("age");
        return user;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("open_id", open_id)
                    .put("token", token)
                    .put("nick_name", nick_name)
                    .put("login_type", login_type)
                    .put("is_first_login", isFirstLogin)
                    .put("is_identify_validated", isIdentifyValidated)
                    .put("is_adult", isAdult)
                    .put("age", age);
        } catch (JSONException e) {
            // A JSONException from put becomes an unchecked exception, so callers of toJson have
            // nothing to catch.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // Prints the full JSON, token included, after the prefix User.
        return "User" + toJson();
    }
}
