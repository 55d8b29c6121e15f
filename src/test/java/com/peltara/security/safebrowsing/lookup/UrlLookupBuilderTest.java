package com.peltara.security.safebrowsing.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.peltara.security.safebrowsing.CacheMissException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UrlLookupBuilderTest {

    private static UrlLookupBuilder withKey(final String key) {
        return new UrlLookupBuilder(new TokenProvider() {
            @Override
            public SafeBrowsingToken getToken() {
                return new SafeBrowsingToken(new Date(), key);
            }
        });
    }

    @Test
    public void urlsAreEncodedAsDnsLabelsByTheRulesInTheirOrder() {
        UrlLookupBuilder builder = withKey("k");
        assertEquals("www.Example.com_--8080_-.a_-.b", builder.encodeForLookup("http://www.Example.com:8080/a/b//?q=1#top"));
        assertEquals("a.com_-.x_-_-y_-._-2a_-._-C3_-A9", builder.encodeForLookup("HTTPS://a.com/x_-y/*/\u00e9"));
        assertEquals("a.com_-2e", builder.encodeForLookup("http://a.com./"));
        assertEquals("localhost_--8080", builder.encodeForLookup("http://localhost:8080/"));
        String b = new String(new char[130]).replace('\0', 'b');
        assertEquals("a.com_-." + b.substring(0, 60) + "_-0." + b.substring(60, 120) + "_-0." + b.substring(120),
                builder.encodeForLookup("a.com/" + b));
    }

    @Test
    public void theLookupNameHashesTheHostAndIsCutToTheDnsLimit() throws Exception {
        UrlLookupBuilder builder = withKey("k");
        String name = builder.buildLookupUrl("http://a.com/x");
        assertTrue(name, name.matches("0\\.a\\.com_-\\.x\\.[0-9A-F]{4}\\.lo-01234567\\." + UrlLookupBuilder.getLookupDomain().replace(".", "\\.")));
        String hash = name.split("\\.")[4];
        assertEquals(hash, builder.buildLookupUrl("http://A.com/other").split("\\.")[4]);
        assertNotEquals(hash, withKey("k2").buildLookupUrl("http://a.com/x").split("\\.")[4]);

        String segment = new String(new char[50]).replace('\0', 's');
        StringBuilder longUrl = new StringBuilder("http://a.com");
        for (int i = 0; i < 8; i++) {
            longUrl.append('/').append(segment);
        }
        String cut = builder.buildLookupUrl(longUrl.toString());
        String fourSegments = ("_-." + segment) + ("_-." + segment) + ("_-." + segment) + ("_-." + segment);
        assertTrue(cut, cut.length() <= 255 && cut.startsWith("0.a.com" + fourSegments + "."));

        try {
            withKey(" ").buildLookupUrl("http://a.com/x");
            throw new AssertionError("an invalid key must not give a name");
        } catch (CacheMissException expected) {
        }
    }
}
