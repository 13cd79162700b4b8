/*
 * Compile-time version constants: the SDK's own version as a numeric code and as a dotted name,
 * its type tag, and the version strings of bundled components, some of which are set to the string
 * "null".
 */
package com.ss.union.game.sdk.core.base.constant;

/**
 * Sdk 版本号
 */
public class SDKVersion {
    public static final int LG_SDK_VERSION_CODE = 1450;
    public static final String LG_SDK_VERSION_NAME = "1.4.5.0";
    public static final String LG_SDK_TYPE_U_SDK = "lg_sdk";
    public static final String SDK_VERSION_APPLOG = "6.10.1";

    public static final String SDK_VERSION_MSM_MDID = "null";
    public static final String SDK_VERSION_AD_PANGOLIN = "null";
    public static final String SDK_VERSION_AD_MEDIATION = "null";

    public static final String SDK_VERSION_TIKTOK_LOGIN = "0.0.1.3";
    public static final String SDK_VERSION_ONE_KEY_LOGIN = "0.0.1.4";

    public static final String SDK_VERSION_APM = "1.4.4";

    public static final String SDK_VERSION_BD_TURNING = "1.1.1-alpha.0";
}
