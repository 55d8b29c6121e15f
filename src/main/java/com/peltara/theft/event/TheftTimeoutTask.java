package com.peltara.theft.event;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Clears the given flag when the timer fires.
 */
public class TheftTimeoutTask extends TimerTask {

	/**
	 * Shared with whoever created the task. Only run() clears it.
	 */
	private final AtomicBoolean flag;
	
	public TheftTimeoutTask(AtomicBoolean flag) {
		this.flag = flag;
	}
	
	@Override
	public void run() {
		flag.set(false);		
	}

}
