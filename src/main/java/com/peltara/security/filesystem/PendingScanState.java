/*
 * NEXT_TIME scans at the next timer tick; DELAY waits one more tick.
 */
package com.peltara.security.filesystem;

public enum PendingScanState {
    NEXT_TIME,
    DELAY;
}
