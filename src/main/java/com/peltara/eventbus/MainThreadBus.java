package com.peltara.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.d.a.b_2;
import com.d.a.m;

/**
 * If a post to the bus is from somewhere other than the Main thread,
 * marshal it into the Main thread and then post to the bus.
 */
class MainThreadBus extends b_2 {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public MainThreadBus() {
    super(m.a);
  }

  @Override
  public void a(Object event) {
    // On the main thread the event is delivered before this call returns. From any other thread,
    // delivery is queued and happens later.
    if (Looper.myLooper() == Looper.getMainLooper()){
      super.a(event);
    }else{
      // Queues the event onto the main looper's message queue.
      mainHandler.post(new MainThreadPoster(this,event));
    }
  }

  // Posts straight to the underlying bus, bypassing the thread check
  void postOnCurrentThread(Object event) {
    super.a(event);
  }

}
