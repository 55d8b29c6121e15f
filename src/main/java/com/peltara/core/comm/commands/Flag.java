/*
 * A mutable CommandResult that starts disabled; setEnabled changes it, and isDisabled always
 * returns the opposite of isEnabled.
 */
package com.peltara.core.comm.commands;

public class Flag implements CommandResult
{
    boolean enabled = false;
    
    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }
    
    @Override
    public boolean isDisabled()
    {
        return !enabled;
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }
}
