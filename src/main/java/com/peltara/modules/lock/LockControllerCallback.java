package com.peltara.modules.lock;

import android.os.Handler;
import android.os.Message;

import com.peltara.handlers.LockController;

/**
 * Handler callback that forwards messages to LockController.
 */
public class LockControllerCallback implements Handler.Callback {
	final LockController controller;
	
	
	/**
	 * Constructor.
	 * 
	 * @param controller LockController that will be notified of the message.
	 */
	public LockControllerCallback(LockController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The message content is ignored. Any message triggers onHandlerMessage, and returning
		// true marks it handled.
		controller.onHandlerMessage();
		return true;
	}
}
