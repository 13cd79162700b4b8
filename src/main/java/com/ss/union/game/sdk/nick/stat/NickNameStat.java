/*
 * Reports nickname dialog analytics as one-entry maps under a single event name through
 * PageStater.onEvent. A show event records which flow opened the dialog, chosen from the source
 * value. Random and confirm clicks record only whether the flow is the edit flow, recognized by
 * NickNameDialogHelper.NICKNAME_TYPE_EDIT.
 */
package com.ss.union.game.sdk.nick.stat;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.nick.NickNameDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class NickNameStat {
    public final static String EVENT_NAME = "ohayoo_sdk_nickname";

    public final static String EVENT_SHOW = "nickname_show";
    public final static String EVENT_CLICK = "nickname_click";

    public final static String EVENT_RANDOM_CLICK = "random_click";
    public final static String EVENT_EDIT_RANDOM_CLICK = "nicknameedit_random_click";

    public final static String EVENT_CONFIRM_CLICK = "confirm_click";
    public final static String EVENT_EDIT_CONFIRM_CLICK = "nicknameedit_confirm_click";

    public final static String EVENT_LOGIN = "nickname_login";
    public final static String EVENT_SWITCH = "nickname_switch";

    public final static String EVENT_BIND = "nickname_bind";
    public final static String EVENT_EDIT = "nickname_edit";

    public static void reportShow(int source) {
        Map<String, String> eventMap = new HashMap<>();
        String event_value = EVENT_LOGIN;
        // Maps the source to a flow name: 4 (the edit type) gives nickname_edit, 2 gives
        // nickname_bind, 3 gives nickname_switch, and any other value falls back to
        // nickname_login. For example, source 3 sends {nickname_show: nickname_switch}.
        switch (source) {
            case NickNameDialogHelper.NICKNAME_TYPE_EDIT:
                event_value = EVENT_EDIT;
                break;
            case 2:
                event_value = EVENT_BIND;
                break;
            case 3:
                event_value = EVENT_SWITCH;
                break;
            default:
                event_value = EVENT_LOGIN;
                break;
        }
        eventMap.put(EVENT_SHOW, event_value);
        PageStater.onEvent(EVENT_NAME, eventMap);
    }

    public static void reportRandomClick(int type) {
        Map<String, String> eventMap = new HashMap<>();
        // Only the edit type gets the nicknameedit_ prefixed value; every other type is reported
        // as the plain random click.
        if (NickNameDialogHelper.NICKNAME_TYPE_EDIT == type) {
            eventMap.put(EVENT_CLICK, EVENT_EDIT_RANDOM_CLICK);

        } else {
            eventMap.put(EVENT_CLICK, EVENT_RANDOM_CLICK);

        }
        PageStater.onEvent(EVENT_NAME, eventMap);
    }

    public static void reportConfirmClick(int type) {
        Map<String, String> eventMap = new HashMap<>();
        // Same split as the random click: type 4 sends nicknameedit_confirm_click, and any other
        // type sends confirm_click.
        if (NickNameDialogHelper.NICKNAME_TYPE_EDIT == type) {
            eventMap.put(EVENT_CLICK, EVENT_EDIT_CONFIRM_CLICK);
        } else {
            eventMap.put(EVENT_CLICK, EVENT_CONFIRM_CLICK);
        }
        PageStater.onEvent(EVENT_NAME, eventMap);
    }
}
