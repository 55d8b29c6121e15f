package com.peltara.modules.scream;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.peltara.AppServices;

import java.util.Date;

/**
 * Sounds the alarm for SCREAM_MILLIS, or until cancelled; the request is reported when scheduled
 * and when its window starts.
 */
public class ScreamService extends Service {
  static final long SCREAM_MILLIS = 2 * 60000L;

  private static final Handler handler = new Handler(Looper.getMainLooper());
  private static final Runnable stopper = new Runnable() {
    @Override
    public void run() {
      cancel();
    }
  };

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    ScreamInitiatorDetails details = intent == null ? null
        : (ScreamInitiatorDetails) intent.getParcelableExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA");
    if (details == null) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    ScreamCallback callback = new ScreamCallbackFactory().createCallback(details);
    Date start = new Date();
    callback.onScreamScheduled(details, start);
    if (AppServices.getAlarm().start(this)) {
      handler.removeCallbacks(stopper);
      handler.postDelayed(stopper, SCREAM_MILLIS);
      callback.onScreamWindow(details, start, new Date(start.getTime() + SCREAM_MILLIS));
    }
    return START_NOT_STICKY;
  }

  /**
   * Stops the alarm.
   */
  public static void cancel() {
    handler.removeCallbacks(stopper);
    AppServices.getAlarm().stop();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
