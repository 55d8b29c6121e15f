package com.peltara.security.sms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peltara.SmsListener;
import com.peltara.preload.PremiumPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsListenerTest {

    @Test
    public void theCarriersOptOutActivationAnswerIsMarkedFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SmsListener().onReceive(app, SmsScanTest.smsReceived("5556", "Tap http://vendor.example/optout-activate"));
        assertFalse(PremiumPrefs.getInstance().isSprintSmsFound());
        new SmsListener().onReceive(app, SmsScanTest.smsReceived("5555", "Tap http://vendor.example/optout-activate"));
        assertTrue(PremiumPrefs.getInstance().isSprintSmsFound());
    }
}
