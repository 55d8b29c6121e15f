package com.peltara.security.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.util.Base64;

import com.peltara.app.sms.IncomingSms;
import com.peltara.backend.BackendStandIn;
import com.peltara.backend.StandIn;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.security.Policies;
import com.peltara.security.warning.SmsWarning;
import com.peltara.security.warning.WarningActivity;
import com.peltara.security.warning.WarningQueue;
import com.peltara.services.PolicyDownloaderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SmsScanTest {

    /** The warning queue is one per process: drop what earlier tests left in it. */
    @Before
    public void emptyWarningQueue() {
        WarningQueue queue = WarningQueue.getInstance();
        while (queue.peek() != null) {
            queue.remove(queue.peek());
        }
    }

    /** Has the app download a policy in which the words in a text are the SMS threat of the id. */
    public static void loadPolicy(String words, int id) throws Exception {
        byte[] text = words.getBytes("UTF-8");
        final String xml = "<policy version=\"1700000000001\"><assessment>{\"id\":" + id
                + ",\"type\":3,\"severity\":4,\"response_id\":1,\"name\":\"Test.Sms." + id
                + "\",\"classification\":\"phishing\",\"category\":\"sms\"}</assessment>"
                + "<task type=\"4\"><param>" + table(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, id) + "</param></task>"
                + "<endpoint><param>" + table(text, id) + "</param></endpoint></policy>";
        BackendStandIn backend = StandIn.start();
        try {
            backend.setPolicy(xml);
            assertTrue(StandIn.onBackground(() -> PolicyDownloaderService.getInstance().download(System.currentTimeMillis(), true)));
        } finally {
            backend.stop();
        }
    }

    private static String table(byte[] pattern, int id) {
        return Base64.encodeToString(Policies.table(new byte[][] {pattern}, new int[] {id}), Base64.NO_WRAP);
    }

    /** The broadcast of a GSM message (UCS-2 text) from the sender, received 2025-01-15 12:34:56 UTC. */
    static Intent smsReceived(String sender, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, (byte) sender.length(), (byte) 0x81});
        for (int i = 0; i < sender.length(); i += 2) {
            int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (sender.charAt(i) - '0'));
        }
        byte[] body = text.getBytes("UTF-16BE");
        pdu.write(new byte[] {0, 8, 0x52, 0x10, 0x51, 0x21, 0x43, 0x65, 0, (byte) body.length});
        pdu.write(body);
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void messageMatchingThePolicyIsStoredAndWarnedOfAndIgnoringItMarksIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loadPolicy("pay the customs fee", 7001);

        IncomingSms clean = new IncomingSms("5550002", "See you at noon", 1000L);
        assertEquals(1, StandIn.onBackground(() -> SmsThreatScanManager.getInstance().scan(clean, null).get()));
        assertNull(SecurityStore.getInstance().getResourceByUri("sms://5550002/1000"));
        assertFalse(WarningQueue.getInstance().hasPending());

        app.sendBroadcast(smsReceived("5550001", "Your parcel is held: pay the customs fee today"));
        Intent[] shown = new Intent[1];
        StandIn.idleUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null
                && shown[0].getComponent().getClassName().equals(WarningActivity.class.getName()));
        SmsWarning warning = (SmsWarning) WarningQueue.getInstance().peek();
        String uri = warning.getLabel();
        assertEquals("sms://5550001/1736944496000", uri);
        assertEquals(7001, SecurityStore.getInstance().getResourceByUri(uri).getEffectiveAssessment().getId());
        IncomingSms kept = ThreatStatusManager.getInstance().getMessage(ThreatStatusManager.getInstance().getMessageId(uri));
        assertEquals("Your parcel is held: pay the customs fee today", kept.getMessage());

        WarningActivity screen = Robolectric.buildActivity(WarningActivity.class, shown[0]).setup().get();
        screen.findViewById(R.id.warning_confirm).performClick();
        StandIn.idleUntil(() -> ThreatStatusManager.getInstance().isIgnored(uri));
        assertNull(SecurityStore.getInstance().getResourceByUri(uri));
    }
}
