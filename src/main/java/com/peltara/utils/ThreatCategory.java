/*
 * Maps a threat's category label to an enum constant by exact, case-sensitive string match,
 * falling back to UNKNOWN.
 */
package com.peltara.utils;

import com.peltara.security.ThreatInfo;

/**
 * enum describing the various categories of malware, each with the label that identifies it.
 */
enum ThreatCategory {

  UNKNOWN("Riskware"),

  TC_ROOT_ENABLER("Root Enabler"),

  TC_TROJAN("Trojan"),

  TC_WORM("Worm"),

  TC_VIRUS("Virus"),

  TC_EXPLOIT("Exploit"),

  TC_BACKDOOR("Backdoor"),

  TC_CHARGEWARE("Chargeware"),

  TC_SPYWARE("Spy"),

  TC_SURVEILLANCE("Surveillance"),

  TC_ADWARE("Adware"),

  TC_VULNERABILITY("Vuln");
  
  private String label;

  ThreatCategory(String label) {
    this.label = label;
  }
  
  /**
   * Scans the constants in declaration order. A null threat, a null label or an unmatched label,
   * such as "Spyware" instead of "Spy", all yield UNKNOWN.
   */
  static ThreatCategory fromLabel(ThreatInfo threat) {
    if (threat != null && threat.getCategoryLabel() != null) {
      for (ThreatCategory t : values()) 
        if (threat.getCategoryLabel().equals(t.label))
          return t;
    }
    
    return UNKNOWN;
  }
}
