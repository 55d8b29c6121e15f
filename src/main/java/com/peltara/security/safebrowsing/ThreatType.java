/*
 * Names a classification and says whether it counts as safe. ThreatTypes builds the fixed
 * instances.
 */
package com.peltara.security.safebrowsing;

public class ThreatType {
    private String name;
    private boolean safe;

    public ThreatType(String name, boolean safe) {
        this.name = name;
        this.safe = safe;
    }

    public String getName() {
        return name;
    }
    
    public boolean isSafe() {
        return safe;
    }
}
