/*
 * Runs AppSettings.startApp with the stored context on whatever thread executes it.
 */
package com.peltara.ui;

import android.content.Context;

import com.peltara.AppSettings;

class StartAppRunnable implements Runnable {

  final AppStartHelper owner;
  final Context context;

  StartAppRunnable(AppStartHelper owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  public void run() {
    AppSettings.getInstance().startApp(context);
  }
}
