/*
 * Posts a DisabledEvent on the shared bus. The publisher is a lazily created singleton and keeps
 * no state of its own.
 */
package com.peltara.eventbus.disable;

import com.peltara.eventbus.EventBusHolder;
import com.peltara.eventbus.events.DisabledEvent;

/**
 * Notifies anyone listening that the engine is disabling
 */
public class DisableEventPublisher {
  private static DisableEventPublisher instance;

  private DisableEventPublisher() {}

  public static synchronized DisableEventPublisher getInstance(){
    if(instance==null){
      instance = new DisableEventPublisher();
    }
    return instance;
  }

  public void postDisableEvent(){
    // Each call sends a new event through MainThreadBus.a, which posts it directly on the main
    // thread and hands it to the main looper from any other thread.
    EventBusHolder.getBus().a(new DisabledEvent());
  }

}
