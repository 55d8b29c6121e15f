/*
 * Wraps a scream command so that running it calls startScream on the scream manager with the
 * command's initiator details.
 */
package com.peltara.micropush.internal;

import com.peltara.AppServices;

class ScreamCommandRunnable implements Runnable {
   final ScreamMicropushCommand command;

   ScreamCommandRunnable(ScreamMicropushCommand command) {
      this.command = command;
   }


   @Override
   public void run() {
      AppServices.getScreamManager().startScream(command.mScreamInitiatorDetails);
   }
}
