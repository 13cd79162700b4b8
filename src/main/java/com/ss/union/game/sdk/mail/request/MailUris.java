/*
 * Resolves the list and acknowledgement endpoint paths once, at class load, through LGUris.path.
 */
package com.ss.union.game.sdk.mail.request;

import com.ss.union.game.sdk.core.base.constant.LGUris;

class MailUris {
    public static final String MAIL_LIST_PATH = LGUris.path("/game_sdk/light_game/mail");
    public static final String MAIL_ACK_PATH = LGUris.path("/game_sdk/light_game/mail/ack");
}
