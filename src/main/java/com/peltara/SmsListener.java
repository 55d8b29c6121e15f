package com.peltara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.peltara.app.sms.IncomingSms;
import com.peltara.security.sms.SmsThreatScanManager;
import com.peltara.utils.ConnectivityUtils;

/**
 * Receives incoming text messages and, while SMS scanning is on, has each scanned for threats.
 */
public class SmsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityUtils.isSmsScanningEnabled()) {
            return;
        }
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0) {
            return;
        }
        SmsThreatScanManager.getInstance().scan(IncomingSms.fromMessages(parts), new SmsScanListener(this));
    }
}
