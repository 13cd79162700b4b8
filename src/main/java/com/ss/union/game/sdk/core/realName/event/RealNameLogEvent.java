/*
 * Logs that a real-name window was shown. The window name goes under realname_show in a fixed-name
 * event sent through PageStater.
 */
package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class RealNameLogEvent {
    private static final String EVENT_NAME = "ohayoo_sdk_realname";

    public static void reportShow(String window) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("realname_show", window);
        PageStater.onEvent(EVENT_NAME, eventMap);
    }
}
