package com.peltara.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes each battery broadcast into BatteryMonitor's state, then tells its listeners.
 */
class BatteryReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    BatteryMonitor.handleBatteryIntent(intent);
    List listeners;
    synchronized (BatteryMonitor.listeners) {
      listeners = new ArrayList(BatteryMonitor.listeners);
    }
    for (Object listener : listeners) {
      ((BatteryListener) listener).onBatteryEvent(context);
    }
  }
}
