package com.peltara.utils;

/**
 * UNCHANGED versus REPLACED depends only on the SIM serial number, never on the phone number.
 */
public enum SimChangeType {

  /**
   * The SIM is the same as the previously stored one.
   */
  UNCHANGED,

  /**
   * A different SIM is present than the previously stored one.
   */
  REPLACED,

  /**
   * The SIM is absent.
   */
  REMOVED;
}
