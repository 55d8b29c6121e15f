package com.peltara.core.comm;

import com.peltara.core.comm.commands.CommandResult;
import com.peltara.core.comm.commands.ICommand;

/**
 * Told the outcome of a command once the core has handled it.
 */
public interface IStatusCallback
{
    void setResults(ICommand command, CommandResult result);
}
