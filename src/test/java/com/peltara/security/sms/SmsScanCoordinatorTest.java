package com.peltara.security.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.peltara.app.sms.IncomingSms;
import com.peltara.assessment.ScanContext;
import com.peltara.backend.StandIn;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.database.SecurityStore;
import com.peltara.dns.DnsStandIn;
import com.peltara.security.safebrowsing.lookup.SafeBrowsingCheckerTest;
import com.peltara.utils.TextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsScanCoordinatorTest {

    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private final ScanListener listener = new ScanListener() {
        public void onThreatFound(TextHolder threat) {
            heard.add("link " + threat.text);
        }

        public void onScanComplete(EndpointItem item, ScanContext session) {
            heard.add("text " + item.getUri());
        }
    };

    /** The scan's result; the main looper runs meanwhile, as the app's start may need it. */
    private Object scan(String sender, String text) throws Exception {
        heard.clear();
        IncomingSms sms = new IncomingSms(sender, text, 2000L);
        return StandIn.onBackground(() -> SmsThreatScanManager.getInstance().scan(sms, listener).get());
    }

    @Test
    public void eitherCheckMakesTheMessageAThreatAndTheListenerHearsEachHit() throws Exception {
        SmsScanTest.loadPolicy("pay the customs fee", 7002);
        DnsStandIn dns = SafeBrowsingCheckerTest.startReputationService();
        try {
            SafeBrowsingCheckerTest.list(dns, "http://parcel-fee.example/pay", 6);
            SafeBrowsingCheckerTest.list(dns, "http://news.example/today", 39);

            assertEquals(-1, scan("5550003", "Please pay the customs fee at http://parcel-fee.example/pay"));
            assertEquals("[link http://parcel-fee.example/pay, text sms://5550003/2000]", heard.toString());

            assertEquals(-1, scan("5550004", "Your parcel: http://parcel-fee.example/pay"));
            assertEquals("[link http://parcel-fee.example/pay]", heard.toString());
            assertNotNull(SecurityStore.getInstance().getResourceByUri("sms://5550004/2000"));

            assertEquals(1, scan("5550005", "Read http://news.example/today"));
            assertEquals("[]", heard.toString());
            assertNull(SecurityStore.getInstance().getResourceByUri("sms://5550005/2000"));
        } finally {
            dns.stop();
        }
    }
}
