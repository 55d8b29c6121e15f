package com.peltara.utils;

import android.database.Cursor;
import android.provider.Telephony;

import com.peltara.LookoutApplication;

/**
 * Looks up the activation message a carrier's server sent to the device: searches the SMS inbox,
 * newest first, for a message containing the given text. Blocks on the inbox, so callers keep it
 * off the UI thread.
 */
public class ServerLookup {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ServerLookup.class);

    private static ServerLookup instance;

    public static synchronized ServerLookup getInstance() {
        if (instance == null) {
            instance = new ServerLookup();
        }
        return instance;
    }

    /**
     * @return the body of the newest message containing the text, or null when there is none
     */
    public String lookup(String text) {
        return lookup(text, null);
    }

    /**
     * @return the body of the newest message from the sender (any sender when null) containing
     * the text, or null when there is none or the inbox can't be read
     */
    public String lookup(String text, String sender) {
        Cursor cursor = null;
        try {
            cursor = LookoutApplication.getContext().getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                    new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.BODY}, null, null, Telephony.Sms.DEFAULT_SORT_ORDER);
            while (cursor != null && cursor.moveToNext()) {
                String body = cursor.getString(1);
                if (body != null && body.contains(text) && (sender == null || sender.equals(cursor.getString(0)))) {
                    return body;
                }
            }
        } catch (RuntimeException e) {
            LOG.warn("Unable to read the SMS inbox", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
