package com.peltara.eventbus.events;

/**
 * Posted on the event bus when the engine is disabling (DisableEventPublisher).
 */
public class DisabledEvent {
}
