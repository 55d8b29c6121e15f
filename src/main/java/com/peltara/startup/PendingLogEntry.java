/*
 * Immutable record of a message and an optional error, held until the crash reporter initializes.
 */
package com.peltara.startup;

final class PendingLogEntry {

	PendingLogEntry ( CrashReporter argOwner, String argMessage, Throwable argError )
	{
		reporter = argOwner;
		message = argMessage;
		error = argError;
	}

	final CrashReporter		reporter;
	final String			message;
	final Throwable			error;
}
