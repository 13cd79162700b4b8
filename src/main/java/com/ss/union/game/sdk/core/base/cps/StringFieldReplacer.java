/*
 * Swaps an ad slot id inside an object by reflection, writing the new string into the first field
 * that holds the old one.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

class StringFieldReplacer {
    // 通过反射把值等于 oldStr 的第一个字符串字段替换为 newStr
    static void replaceStringField(Object adSlot, String oldStr, String newStr) {
        if (adSlot == null || TextUtils.isEmpty(newStr))
            return;
        try {
            // Only fields declared on the runtime class are scanned, not inherited ones, and
            // getDeclaredFields returns them in no specified order.
            Field[] fields = adSlot.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(adSlot);
                if (value instanceof String) {
                    // A null oldStr never matches, because value is a non-null String at this
                    // point.
                    if (TextUtils.equals(oldStr, (String) value)) {
                        field.set(adSlot, newStr);
                        CpsLog.d("替换广告位id成功", "旧的广告位id:" + oldStr + "=====>新的广告位id:" + newStr);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            CpsLog.d("替换广告位id失败", e.getMessage());
            e.printStackTrace();
        }
        // Reached on no match and after an exception, so a failure is logged with a stack trace in
        // both cases.
        CpsLog.d(Log.getStackTraceString(new Exception("替换广告位id失败")));
    }
}
