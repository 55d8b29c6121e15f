package com.peltara.core.comm.resolver;

import com.peltara.core.comm.commands.CommandResult;

/**
 * Resolves command results by identifier.
 *
 */
public interface CommandResolver
{
	/**
	 * Resolves the result for the given identifier.
	 *
	 * @param sendableID the identifier to resolve
	 * @return the resolved result
	 */
	CommandResult resolve(String sendableID);
}
