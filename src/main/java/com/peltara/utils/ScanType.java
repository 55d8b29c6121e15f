package com.peltara.utils;

/**
 * Entities can be scanned in a variety of ways - each of those belongs to a different scan type.
 *
 */
public enum ScanType {
  /**
   * Declaration order fixes ordinal(), so adding constants in the middle shifts later ordinals.
   */
  MALWARE, SAFE_BROWSING
}
