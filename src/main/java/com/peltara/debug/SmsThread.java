/*
 * Queues a fake push registration whose sender is a four-digit number taken from the clock and
 * whose message is the fixed text SMS.
 */
package com.peltara.debug;

import com.peltara.push.MicropushQueueAccess;
import com.peltara.push.PushRegistration;

class SmsThread extends Thread {
    final SmsPreference preference;

    SmsThread(SmsPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        MicropushQueueAccess access = new MicropushQueueAccess();
        // last four digits of the current time serve as a fake sender number
        String fakeNumber = timeStamp.substring(timeStamp.length() - 4);
        String fakeMessage = "SMS";

        PushRegistration pushRegistration = new PushRegistration(fakeNumber, fakeMessage);
        access.getQueue().enqueue(pushRegistration);
    }
}
