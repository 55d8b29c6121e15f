package com.peltara.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts the app from any thread: the start runs on the main thread.
 */
public class AppStartHelper {

  public void startApp(Context context) {
    new Handler(Looper.getMainLooper()).post(new StartAppRunnable(this, context));
  }
}
