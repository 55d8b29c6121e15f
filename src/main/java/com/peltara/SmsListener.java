package com.peltara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.peltara.app.sms.IncomingSms;
import com.peltara.security.sms.SmsThreatScanManager;
import com.peltara.utils.ConnectivityUtils;
import com.peltara.utils.SprintOptOutManager;

/**
 * Receives incoming text messages: each is checked for the carrier's opt-out activation answer
 * and, while SMS scanning is on, scanned for threats.
 */
public class SmsListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null || parts.length == 0) {
            return;
        }
        IncomingSms sms = IncomingSms.fromMessages(parts);
        SprintOptOutManager.getInstance().handleActivationResponse(sms);
        if (!ConnectivityUtils.isSmsScanningEnabled()) {
            return;
        }
        SmsThreatScanManager.getInstance().scan(sms, new SmsScanListener(this));
    }
}
