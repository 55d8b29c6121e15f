package com.peltara.core.comm.commands;

import com.peltara.core.comm.IStatusCallback;
import com.peltara.core.comm.payload.Sendable;
import com.peltara.core.comm.resolver.CommandResolver;

public abstract class BaseCommand implements ICommand
{
    private String cmdId;
    private Sendable parameter;
    private Priority priority = Priority.MEDIUM;
    private IStatusCallback statusCallback;

    public BaseCommand()
    {}

    public BaseCommand(String cmdId, Sendable parameter)
    {
        this.cmdId = cmdId;
        this.parameter = parameter;
    }

    public abstract CommandResult process(CommandResolver resolver, String id);

    @Override
    public String getCommandId()
    {
        return cmdId;
    }

    @Override
    public Sendable getParameter()
    {
        return parameter;
    }

    @Override
    public Priority getPriority()
    {
        return priority;
    }

    public void setPriority(Priority priority)
    {
        this.priority = priority;
    }

    public void setStatusCallback(IStatusCallback statusCallback)
    {
        this.statusCallback = statusCallback;
    }

    public IStatusCallback getStatusCallback()
    {
        return statusCallback;
    }
}
