/*
 * Starts the native command poll on a minimum-priority background thread; the class-wide lock and
 * alive check start a new thread only once the previous one has finished.
 */
package com.peltara.startup;

import android.content.Context;

public class CommandPollStartTask extends StartupTask {
	private static Thread pollThread;
	
	@Override
	public void onThreadStart(Context context) {
		startPollThread();
	}

	private void startPollThread() 
	{
		synchronized(CommandPollStartTask.class)
		{
			if(pollThread == null || !pollThread.isAlive())
			{
				pollThread = new CommandPollThread(this, "FLXC_CMD_Poll");
				pollThread.setPriority(Thread.MIN_PRIORITY);
				pollThread.start();
			}
		}
	}

}
