/*
 * Thread that makes the native FLXC_CMD_Poll call on the JNI singleton and ends when that call
 * returns.
 */
package com.peltara.startup;

import com.peltara.FlexilisJni;

class CommandPollThread extends Thread {

	CommandPollThread ( CommandPollStartTask  argThis, String argString )
	{
		super ( argString );
		owner = argThis;
	}

	@Override
	public void run() {
		FlexilisJni jni = FlexilisJni.getInstance();
		jni.FLXC_CMD_Poll();
	}

	final CommandPollStartTask  owner;
}
