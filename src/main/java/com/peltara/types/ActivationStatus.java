/*
 * Registration activation states, each carrying an integer code and whether it counts as
 * activated.
 */
package com.peltara.types;

import com.peltara.ConfigException;

public enum ActivationStatus {
    
    FLXC_REG_ACTIVATING(0, false),
    FLXC_REG_ACTIVATED(2, true),
    FLXC_REG_USER_CONFIG_COMPLETE(3, true);
    
    private final int code;
    private final boolean activated;
    
    private ActivationStatus(int code, boolean activated) {
        this.code = code;
        this.activated = activated;
    }

    public int getCode() {
        return code;
    }

    public boolean isActivated() {
        return activated;
    }

    /**
     * Linear search over the three constants. A code with no match, such as 1, throws
     * ConfigException instead of returning a default.
     */
    public static ActivationStatus fromCode(int code) throws ConfigException {
        for(ActivationStatus status : values()) {
            if(status.code == code) {
                return status;
            }
        }
        
        throw new ConfigException("Invalid activation status: " + code);
    }

}
