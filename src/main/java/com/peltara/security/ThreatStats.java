/*
 * Holds threat tallies: three maps whose Integer values are summed on demand into current, ignored
 * and removed totals, alongside the plain total and foundThreats fields. The fields are
 * package-visible and this class has no setters for them; toString joins all five figures.
 */
package com.peltara.security;

import java.util.Collection;
import java.util.HashMap;

public class ThreatStats {
    /**
     * Counts of ignored threats (values)
     */
	final HashMap ignoredThreats;
    
    /**
     * Counts of removed threats (values)
     */
	final HashMap removedThreats;
    
    /**
     * Counts of current threats (values)
     */
	final HashMap currentThreats;
    
	int total;
    
    
	int foundThreats;
        
	public ThreatStats() {
		ignoredThreats = new HashMap();
		removedThreats = new HashMap();
		currentThreats = new HashMap();
	}
	
	public int getTotal() {
    	return total;    	
    }

    public int getFoundThreats() {
    	return foundThreats;
    }
        
    /**
     * Returns the live map rather than a copy, so changes made by callers alter later sums.
     */
    public HashMap getCurrentThreatsMap() {
    	return currentThreats;
    }
       
    public int getCurrentThreats() {
    	int count = 0;
    	// Values are cast to Integer as they are read, so a non-Integer value throws
    	// ClassCastException; an empty map gives 0.
    	for (Integer v : (Collection<Integer>) currentThreats.values()) {
    		count += v;
    	}
        return count;
    }
    
    public int getIgnoredThreats() {
    	int count = 0;
    	for (Integer v : (Collection<Integer>) ignoredThreats.values()) {
    		count += v;
    	}
        return count;
    }
    
    public int getRemovedThreats() {
    	int count = 0;
    	for (Integer v : (Collection<Integer>) removedThreats.values()) {
    		count += v;
    	}
        return count;
    }
    
    @Override
    public String toString() {
    	return
    	"foundThreats: " + getFoundThreats() +
    	" currentThreats:" + getCurrentThreats() +
    	" ignored:" + getIgnoredThreats() +
    	" removed:" + getRemovedThreats() +
    	" total:" + getTotal();
    }

}
