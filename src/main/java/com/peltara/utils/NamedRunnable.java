/*
 * Base for runnables that carry a settable name and must also implement process, which takes a
 * string and returns a boolean.
 */
package com.peltara.utils;

public abstract class NamedRunnable implements Runnable {
    
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    
    /**
     * Do work on the given string.
     */
    public abstract boolean process(String s);
}
