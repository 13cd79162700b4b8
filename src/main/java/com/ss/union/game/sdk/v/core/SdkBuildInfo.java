package com.ss.union.game.sdk.v.core;

/**
 * SDK 构建信息类，记录 SDK 版本及 v 服相关信息
 */
public final class SdkBuildInfo {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.ss.union.game.sdk.v.core";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    /**
     * Flavor 版本
     */
    public static final String FLAVOR = "";
    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;
    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 1450;
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.4.5.0";
    /**
     * 渠道名称
     */
    public static final String CHANNEL_NAME = "null";
    /**
     * 渠道代码
     */
    public static final String CHANNEL_CODE = "null";
    /**
     * 上一个版本名称
     */
    public static final String PREVIOUS_VERSION_NAME = "1.4.4";
    /**
     * SDK 核心版本
     */
    public static final String SDK_CORE_VERSION = "6.10.1";
    /**
     * 插件版本
     */
    public static final String PLUGIN_VERSION = "1.1.1-alpha.0";
    /**
     * 子渠道
     */
    public static final String SUB_CHANNEL = "null";
    /**
     * 保活版本
     */
    public static final String KEEPALIVE_VERSION = "0.0.1.4";

    /**
     * 买断版本
     */
    public static final String BUYOUT_VERSION = "0.0.1.3";
}
