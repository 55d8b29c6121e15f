/*
 * Wraps an unlock command so that running it calls sendUnlockRequest on the lock manager with the
 * command's initiator details.
 */
package com.peltara.micropush.internal;

import com.peltara.AppServices;

class UnlockCommandRunnable implements Runnable {
   final UnlockMicropushCommand command;

   UnlockCommandRunnable(UnlockMicropushCommand command) {
      this.command = command;
   }

   @Override
   public void run() {
      AppServices.getLockManager().sendUnlockRequest(command.mUnlockInitiatorDetails);
   }
}
