package com.peltara.modules.scream;

import java.util.Date;

/**
 * Receives a scream request's details with one date when scheduled, and later with two window
 * dates.
 */
public interface ScreamCallback {
  void onScreamScheduled(ScreamInitiatorDetails details, Date start);
  
  void onScreamWindow(ScreamInitiatorDetails details, Date start, Date end);
}
