package com.ss.union.VSdkDemo;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.ss.union.VSdkDemo";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1450;
    public static final String VERSION_NAME = "1.4.5.0";
    public static final String BUILD_TYPE = "debug";
}
