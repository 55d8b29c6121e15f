/*
 * Builds a fixed table of seven ThreatType instances, keyed by name, once at class initialization.
 * get returns null for any name outside the table.
 */
package com.peltara.security.safebrowsing;

import java.util.HashMap;
import java.util.Map;

public class ThreatTypes {
    private static final Map types = createTypes();

    private static Map createTypes() {
        Map retval = new HashMap();
        retval.put("PHISHING", new ThreatType("PHISHING", false));
        retval.put("SPAM", new ThreatType("SPAM", false));
        retval.put("MALICIOUS", new ThreatType("MALICIOUS", false));
        retval.put("COMPROMISED", new ThreatType("COMPROMISED", false));
        // NORMAL, ERROR and UNKNOWN are marked safe. A resolver that falls back to ERROR therefore
        // reports the site as safe.
        retval.put("NORMAL", new ThreatType("NORMAL", true));
        retval.put("ERROR", new ThreatType("ERROR", true));
        retval.put("UNKNOWN", new ThreatType("UNKNOWN", true));
        return retval;
    }
    
    public static ThreatType get(String name) {
        return types != null ? (ThreatType) types.get(name) : null;
    }
}
