/*
 * Reports a command's outcome through two separate queries, one for enabled and one for disabled.
 */
package com.peltara.core.comm.commands;

public interface CommandResult
{
    boolean isDisabled();
    boolean isEnabled();
}
