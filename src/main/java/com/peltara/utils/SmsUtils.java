package com.peltara.utils;

import com.peltara.security.sms.ThreatStatusManager;

/**
 * Helpers for the messages kept as threats.
 */
public class SmsUtils {

    /**
     * The id under which the message with this URI is kept, or -1 when it is not kept.
     */
    public static long getSmsId(String uri) {
        return ThreatStatusManager.getInstance().getMessageId(uri);
    }
}
