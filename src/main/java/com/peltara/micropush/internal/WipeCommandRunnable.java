/*
 * Wraps a wipe command so that running it calls wipe on the wipe manager with the command's
 * initiator details.
 */
package com.peltara.micropush.internal;

import com.peltara.AppServices;

class WipeCommandRunnable implements Runnable {
   final WipeMicropushCommand command;

   WipeCommandRunnable(WipeMicropushCommand command) {
      this.command = command;
   }

   @Override
   public void run() {
      AppServices.getWipeManager().wipe(command.mWipeInitiatorDetails);
   }
}
