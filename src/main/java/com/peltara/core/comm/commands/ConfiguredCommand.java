/*
 * Holds a command code, a label and a timeout set at construction, with a getter for each. process
 * ignores both of its arguments and returns null, so any caller of process must handle a null
 * result.
 */
package com.peltara.core.comm.commands;

import com.peltara.core.comm.resolver.CommandResolver;

public class ConfiguredCommand extends BaseCommand
{
    private int code;
    private String label;
    private int timeout;
    
    public ConfiguredCommand()
    {}
    
    /**
     * Passes null for both base-class arguments, and the name argument is stored as the label.
     */
    public ConfiguredCommand(int code, String name, int timeout)
    {
        super(null, null);
        
        this.code = code;
        this.label = name;
        this.timeout = timeout;
    }
    
    @Override
    public CommandResult process(CommandResolver resolver, String id)
    {
        
        return null;
    }
    
    public int getCode()
    {
        return code;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public int getTimeout()
    {
        return timeout;
    }
}
