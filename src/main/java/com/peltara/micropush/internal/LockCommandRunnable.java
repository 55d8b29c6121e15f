/*
 * Wraps a lock command so that running it calls sendLockRequest on the lock manager with the
 * command's initiator details.
 */
package com.peltara.micropush.internal;

import com.peltara.AppServices;

class LockCommandRunnable implements Runnable {
   final LockMicropushCommand command;

   LockCommandRunnable(LockMicropushCommand command) {
      this.command = command;
   }

   @Override
   public void run() {
      AppServices.getLockManager().sendLockRequest(command.mLockInitiatorDetails);
   }
}
