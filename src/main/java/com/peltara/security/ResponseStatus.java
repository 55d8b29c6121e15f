/*
 * Records a user's response to a threat and maps each status to and from the text label stored in
 * JSON.
 */
package com.peltara.security;

public enum ResponseStatus {

    UNCONFIRMED, CONFIRMED, IGNORED;

    public String getLabel() {
        switch (this) {
            case CONFIRMED:
                return "CONFIRMED";

            case IGNORED:
                return "IGNORED";

            default:
                return "UNCONFIRMED";
        }
    }

    /**
     * A null or unknown label maps to UNCONFIRMED.
     */
    public static ResponseStatus fromLabel(String label) {
        return (UNCONFIRMED.getLabel().equals(label)) ? UNCONFIRMED :
            (CONFIRMED.getLabel().equals(label)) ? CONFIRMED :
                (IGNORED.getLabel().equals(label)) ? IGNORED :
                UNCONFIRMED;
    }
}
