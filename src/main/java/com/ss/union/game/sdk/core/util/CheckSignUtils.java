/*
 * Checks a signature by hashing the content followed by the app id as UTF-8 with SHA-256. The 32
 * bytes become 64 hex digits, which are compared with sign without regard to case. Any exception
 * yields false.
 */
package com.ss.union.game.sdk.core.util;

import com.ss.union.game.sdk.core.base.config.AppIdManager;

import java.security.MessageDigest;

/**
 * 校验服务端签名：sign = sha256(content + app_id) 的小写十六进制
 */
public class CheckSignUtils {

    public static boolean checkSign(String content, String sign) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((content + AppIdManager.lgAppID()).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(sign);
        } catch (Exception e) {
            return false;
        }
    }
}
