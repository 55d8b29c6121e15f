/*
 * Enumerates link states, each with a numeric code for storage and a display label that toString
 * returns; fromCode maps a code back to its state.
 */
package com.peltara.kddi;

enum LinkState {
    DISABLED(0, "Disabled"),
    UNVERIFIED(1, "Unverified"),
    VERIFIED(2, "Verified"),
    INVALID(3, "Invalid"),
    UNLINKING(4, "Unlinking");

    private final int code;
    private final String label;

    private LinkState(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }

    public static LinkState fromCode(int code) {
        for (LinkState student : values()) {
            if (student.getCode() == code) {
                return student;
            }
        }
        // Any code not matching a state, such as 7 or -1, falls back to DISABLED instead of
        // failing.
        return DISABLED;
    }
}
