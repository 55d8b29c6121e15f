/*
 * Wraps a locate command so that running it calls startInitiator on the locate manager with the
 * command's initiator.
 */
package com.peltara.micropush.internal;

import com.peltara.AppServices;

class LocateCommandRunnable implements Runnable {
   final LocateMicropushCommand command;

   LocateCommandRunnable(LocateMicropushCommand command) {
      this.command = command;
   }

   @Override
   public void run() {
      AppServices.getLocateManager().startInitiator(command.mInitiator);
   }
}
