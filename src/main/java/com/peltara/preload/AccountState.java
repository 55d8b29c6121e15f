/*
 * Three account states; toString returns each one's lowercase label instead of its constant name.
 */
package com.peltara.preload;

public enum AccountState {
    ACTIVE("activated"),
    PENDING("pending_upgrade"),
    DISABLED("disabled");

    private final String label;

    AccountState(String label) { this.label = label; }

    @Override
    public String toString() { return label;}
};
