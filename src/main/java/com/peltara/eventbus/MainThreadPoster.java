package com.peltara.eventbus;

/**
 * If an event needs to be posted onto the event bus, but it's not coming
 * from the main thread - marshal it into the Main thread to then be posted
 */
class MainThreadPoster implements Runnable {
  final Object event;
  final MainThreadBus owner;

  MainThreadPoster(MainThreadBus owner, Object event) {
    this.owner = owner;
    this.event = event;
  }

  @Override public void run() {
    // Runs on the main thread, so it posts directly instead of going back through the thread
    // check.
    owner.postOnCurrentThread(event);
  }

}
