package com.peltara.eventbus.events;

/**
 * Posted on the event bus when whether theft alerts are available has changed.
 */
public class TheftAlertsStateEvent {
}
