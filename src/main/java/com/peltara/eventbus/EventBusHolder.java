/*
 * Holds the single MainThreadBus instance that every getBus caller shares.
 */
package com.peltara.eventbus;

import com.d.a.b_2;

public class EventBusHolder {

  private static final b_2 bus = new MainThreadBus();

  public static b_2 getBus() {
    return bus;
  }
}
