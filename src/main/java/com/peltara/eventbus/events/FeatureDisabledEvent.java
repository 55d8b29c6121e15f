package com.peltara.eventbus.events;

/**
 * Posted on the event bus when the user has switched a feature off.
 */
public class FeatureDisabledEvent {
}
