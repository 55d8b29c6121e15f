package com.peltara.utils;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed holds on the CPU: each acquire keeps it awake until its key is released.
 */
public class AppUtils {
  private static final AppUtils instance = new AppUtils();
  private final Map<Object, PowerManager.WakeLock> holds = new HashMap<Object, PowerManager.WakeLock>();

  public static AppUtils getInstance() {
    return instance;
  }

  public synchronized Object acquire(Context context, String tag) {
    PowerManager.WakeLock lock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
    lock.acquire();
    Object key = new Object();
    holds.put(key, lock);
    return key;
  }

  public synchronized void release(Object key) {
    PowerManager.WakeLock lock = holds.remove(key);
    if (lock != null && lock.isHeld()) {
      lock.release();
    }
  }
}
