/*
 * Holds the numeric codes and matching messages sent to mail callbacks when a signature check
 * fails or an acknowledgement id list is empty.
 */
package com.ss.union.game.sdk.mail;

public class MailErrorCodes {
    public static final int SIGN_CHECK_FAILED_CODE = 2;
    public static final String SIGN_CHECK_FAILED_MSG = "签名校验不合法";

    public static final int PARAM_ERROR_CODE = 5;
    public static final String PARAM_ERROR_MSG = "参数错误，确认的邮件数量需要大于0";

}
