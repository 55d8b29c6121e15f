package com.peltara.security.safebrowsing.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.peltara.AppServices;
import com.peltara.NativeCodeImpl;
import com.peltara.dns.DnsStandIn;
import com.peltara.security.safebrowsing.CacheMissException;
import com.peltara.security.safebrowsing.SafeBrowsingCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeBrowsingCheckerTest {
    private DnsStandIn dns;

    /** The stand-in reputation service, answering for the service's own hosts, and a valid key. */
    public static DnsStandIn startReputationService() throws Exception {
        DnsStandIn dns = DnsStandIn.start();
        dns.answer(UrlLookupBuilder.getDnsVipHost(), dns.address());
        dns.answer(UrlLookupBuilder.getNameServer(), dns.address());
        setKey("test-key");
        return dns;
    }

    private static void setKey(String key) {
        NativeCodeImpl core = (NativeCodeImpl) AppServices.getCoreService();
        core.setProperty("safe_browsing/key", key);
        core.setProperty("safe_browsing/key_expiration", Long.toString(System.currentTimeMillis() + 3600000L));
    }

    /** Lists the URL in the given category; returns the name it is looked up by. */
    public static String list(DnsStandIn dns, String url, int category) throws Exception {
        String name = new UrlLookupBuilder().buildLookupUrl(url);
        dns.answer(name, "127.0.0." + category);
        return name;
    }

    @Before
    public void start() throws Exception {
        dns = startReputationService();
    }

    @After
    public void stop() {
        dns.stop();
    }

    @Test
    public void eachUrlIsAskedOnceUntilTheCacheDropsItAndFailuresAreNotCached() throws Exception {
        SafeBrowsingChecker checker = new SafeBrowsingChecker(RuntimeEnvironment.getApplication());
        String malware = list(dns, "http://malware.cache.example/", 6);
        String news = list(dns, "http://news.cache.example/", 39);
        String unknown = new UrlLookupBuilder().buildLookupUrl("http://unknown.cache.example/");
        for (int i = 0; i < 2; i++) {
            assertFalse(checker.checkUrl("http://malware.cache.example/"));
            assertTrue(checker.checkUrl("http://news.cache.example/"));
            assertTrue(checker.checkUrl("http://unknown.cache.example/"));
            assertTrue(checker.checkUrl("file:///sdcard/page.html"));
        }
        assertEquals(1, dns.asked(malware));
        assertEquals(1, dns.asked(news));
        assertEquals(1, dns.asked(unknown));

        for (int i = 0; i < 1000; i++) {
            SafeBrowsingCache.getInstance().put("http://filler" + i + ".example/", null);
        }
        assertFalse(checker.checkUrl("http://malware.cache.example/"));
        assertEquals(2, dns.asked(malware));

        String phishing = list(dns, "http://phish.cache.example/", 5);
        setKey(null);
        try {
            checker.checkUrl("http://phish.cache.example/");
            fail("no key, no lookup");
        } catch (CacheMissException expected) {
        }
        setKey("test-key");
        assertFalse(checker.checkUrl("http://phish.cache.example/"));
        assertEquals(1, dns.asked(phishing));
    }
}
