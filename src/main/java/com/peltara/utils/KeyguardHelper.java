package com.peltara.utils;

import android.app.KeyguardManager;

import com.peltara.AppLogger;

/**
 * Keeps the system keyguard off while the app's own lock screen shows.
 */
public class KeyguardHelper {
  private static final KeyguardHelper instance = new KeyguardHelper();

  public static KeyguardHelper getInstance() {
    return instance;
  }

  public void disableKeyguard(KeyguardManager.KeyguardLock keyguard) {
    try {
      keyguard.disableKeyguard();
    } catch (SecurityException e) {
      AppLogger.logWarn("Can't disable the keyguard", e);
    }
  }
}
