/*
 * Linked list whose add drops new entries once it holds 100, returning false, which caps the crash
 * logs buffered before init.
 */
package com.peltara.startup;

import java.util.LinkedList;

class PendingLogQueue extends LinkedList<PendingLogEntry> {
	
	final CrashReporter reporter;

	PendingLogQueue ( CrashReporter argOwner )
	{
		reporter = argOwner;
	}

	@Override
	public boolean add(PendingLogEntry e) {
		return addLimited(e);
	}

	public boolean addLimited(PendingLogEntry e) {
		return size() >= 100 ? false : super.add(e);
	}
}
