package com.peltara.eventbus.disable;

import com.d.a.l;
import com.peltara.eventbus.EventBusHolder;
import com.peltara.eventbus.events.DisabledEvent;

/**
 * Subscribes to the DisabledEvent so that the relevant callback can be called when the event is
 * received from whereever
 */
public class DisableEventSubscriber {
  private DisableCallback target;

  @l
  public void onDisabledEvent(DisabledEvent disabledEvent) {
    target.onDisabled();
  }

  public void attach(DisableCallback cb) {
    // Only the first attach registers. A later callback is ignored until detach, so the bus never
    // holds this object twice.
    if (target == null) {
      target = cb;
      EventBusHolder.getBus().b(this);
    }
  }

  public void detach() {
    // Does nothing if not attached, so calling detach twice is harmless.
    if (target != null) {
      EventBusHolder.getBus().c(this);
      target = null;
    }
  }
}
