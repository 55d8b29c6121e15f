/*
 * Always-blocking warning for a message, keyed by a label that also serves as its package name.
 */
package com.peltara.security.warning;

public class SmsWarning extends Warning {

    public SmsWarning(String label) {
        super(label, new byte[0], label);
    }

    @Override
    public boolean isBlocking() {
        return true;
    }
}
