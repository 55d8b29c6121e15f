/*
 * Declares one public method, carrying the com.d.a.l annotation, that takes a Flag and has an
 * empty body.
 */
package com.peltara.modules.lock;

import com.peltara.network.bus.flags.Flag;

public class QueueProcessedListener {
	
	@com.d.a.l
	public void queueProcessed(Flag emptyFlag) {
	}
}
