package com.peltara;

/**
 * A queue of the core service, as CoreService.openQueue hands it out for readQueue.
 */
public class NativeQueue {

    final String name;

    NativeQueue(String name) {
        this.name = name;
    }
}
