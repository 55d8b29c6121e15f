package com.peltara.events;

/**
 * A timeline event: its type (for example 401 premium state, 700 debug setting changed, 800/801
 * carrier alert/prompt) and when it happened.
 */
public class Event {

    private final int type;
    private final long timestamp;

    public Event(int type) {
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    /** An event as it was stored. */
    public Event(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
