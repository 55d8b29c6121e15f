package com.peltara.core.comm.commands;

import com.peltara.core.comm.payload.Sendable;

/**
 * A command the core service sends to the server.
 */
public interface ICommand
{
    String getCommandId();

    Sendable getParameter();

    Priority getPriority();
}
