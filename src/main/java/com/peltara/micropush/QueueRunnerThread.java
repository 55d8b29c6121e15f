package com.peltara.micropush;

/**
 * A thread that runs the command queue.
 */
class QueueRunnerThread extends Thread {
   final PersistentMicropushCommandQueue queue;

   QueueRunnerThread(PersistentMicropushCommandQueue queue, String threadName) {
      super(threadName);

      this.queue = queue;
   }

   @Override
   public void run() {
      // The thread lives only as long as processQueue runs and ends when it returns.
      queue.processQueue();
   }

}
