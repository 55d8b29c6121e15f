package com.peltara.utils;

/**
 * A SIM change found by SimChangeDetector: its type and the phone numbers before and after.
 */
public class SimChangeEvent {
  private final SimChangeType type;
  private final String oldNumber;
  private final String newNumber;

  public SimChangeEvent(SimChangeType type, String oldNumber, String newNumber) {
    this.type = type;
    this.oldNumber = oldNumber;
    this.newNumber = newNumber;
  }

  public SimChangeType getType() {
    return type;
  }

  @Override
  public String toString() {
    return "SimChangeEvent [" + type + ", " + oldNumber + " -> " + newNumber + "]";
  }
}
