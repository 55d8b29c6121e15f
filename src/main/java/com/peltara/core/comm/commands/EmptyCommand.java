/*
 * Carries an optional id and Sendable parameter to its base class; process returns null whatever
 * resolver or id it is given.
 */
package com.peltara.core.comm.commands;

import com.peltara.core.comm.payload.Sendable;
import com.peltara.core.comm.resolver.CommandResolver;

public class EmptyCommand extends BaseCommand
{
    public EmptyCommand()
    {}
    
    public EmptyCommand(String cmdId, Sendable parameter1)
    {
        super(cmdId, parameter1);
    }

    @Override
    public CommandResult process(CommandResolver resolver, String id)
    {
        return null;
    }
}
