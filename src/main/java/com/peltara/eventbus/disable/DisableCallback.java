package com.peltara.eventbus.disable;

/**
 * Told by DisableEventSubscriber when the engine is disabling.
 */
public interface DisableCallback {
  void onDisabled();
}
