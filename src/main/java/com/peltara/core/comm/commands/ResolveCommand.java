package com.peltara.core.comm.commands;

import com.peltara.core.comm.resolver.CommandResolver;

/**
 * A command whose result is obtained from the given resolver.
 */
public class ResolveCommand extends BaseCommand
{
    @Override
    public CommandResult process(CommandResolver resolver, String id)
    {
        // The resolver must be non-null. The id is passed through unchanged.
        return resolver.resolve(id);
    }
}
