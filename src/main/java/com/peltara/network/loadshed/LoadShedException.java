/*
 * Checked exception that carries a load-shed policy along with its message.
 */
package com.peltara.network.loadshed;

public class LoadShedException extends Exception
{
    private final LoadShedPolicy policy;
    
    public LoadShedException(LoadShedPolicy policy, String message) {
        super(message);
        this.policy = policy;
    }
}
