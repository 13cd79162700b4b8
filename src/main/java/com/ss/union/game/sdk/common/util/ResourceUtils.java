/*
 * Resolves resource ids by name and type at runtime. The typed helpers all go through one private
 * lookup and fall back to a default when a name is not found.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

// SDK resources are looked up by name in the host app's package
public class ResourceUtils {
    /**
     * Returns 0 when there is no context or no name, and getIdentifier also returns 0 for an
     * unknown name, so 0 means not found for every helper.
     */
    private static int id(String name, String type) {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String name) {
        int id = id(name, "string");
        // An unknown string name gives an empty string rather than an exception.
        return id == 0 ? "" : GlobalApplicationUtils.getContext().getString(id);
    }

    public static int getInteger(String name, int defaultValue) {
        int id = id(name, "integer");
        // For example, getInteger with a missing name and default 10 returns 10.
        return id == 0 ? defaultValue : GlobalApplicationUtils.getContext().getResources().getInteger(id);
    }

    public static int getLayoutIdByName(String name) {
        return id(name, "layout");
    }

    public static int getIdByName(String name) {
        return id(name, "id");
    }

    public static int getAnimatorIdByName(String name) {
        return id(name, "animator");
    }

    public static int getStyleIdByName(String name) {
        return id(name, "style");
    }
}
