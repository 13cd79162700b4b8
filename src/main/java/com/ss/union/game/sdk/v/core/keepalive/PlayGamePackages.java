/*
 * Recognises two fixed package names, one a 64-bit variant, and checks an APK archive for 32-bit
 * ARM native libraries. The name checks are plain string comparisons, and the archive check only
 * reads zip entry names, extracting nothing.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 包管理相关类
 */
class PlayGamePackages {

    private static final String MAIN_PACKAGE_NAME = "com.playgame.havefun";
    private static final String MAIN_PACKAGE_NAME_64 = "com.playgame.havefun64";

    /**
     * 获取主包名
     */
    public static String getMainPackageName() {
        return MAIN_PACKAGE_NAME;
    }

    /**
     * 获取 64 位主包名
     */
    public static String getMainPackageName64() {
        return MAIN_PACKAGE_NAME_64;
    }

    /**
     * 判断是否为主包名
     */
    public static boolean isMainPackage(String packageName) {
        // Null and empty names return false before any comparison.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return MAIN_PACKAGE_NAME.equals(packageName);
    }

    /**
     * 判断是否为 64 位主包名
     */
    public static boolean isMainPackage64(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return MAIN_PACKAGE_NAME_64.equals(packageName);
    }

    /**
     * 检查APK文件中是否包含 32 位 ARM（armeabi/armeabi-v7a）平台的原生库
     *
     * @param apkFile 要检查的APK文件
     * @return 如果没找到 32 位 ARM 版本的so返回 true，否则返回false
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean hasNoArmLibs(File apkFile) {
        // Try-with-resources closes the zip on every path, including the early false return.
        try (ZipFile zipFile = new ZipFile(apkFile)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = entry.getName();
                // Matching is by substring anywhere in the entry path, so an entry such as
                // lib/armeabi-v7a/libx.so returns false at once.
                if (path.contains("lib/armeabi") || path.contains("lib/armeabi-v7a")) {
                    return false;
                }
            }
        } catch (Exception e) {
            // A failure to open or read the archive, such as a missing or non-zip file, falls
            // through to true, the same result as an archive without 32-bit ARM entries.
            e.printStackTrace();
        }
        return true;
    }
}
