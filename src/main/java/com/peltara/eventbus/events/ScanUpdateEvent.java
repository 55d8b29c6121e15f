package com.peltara.eventbus.events;

/**
 * Posted on the event bus when the scan's progress (ScanProgressUi) has changed.
 */
public class ScanUpdateEvent {
}
