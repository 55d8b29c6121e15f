package com.peltara.modules.wipe;

import android.content.Context;
import android.os.Environment;
import android.provider.ContactsContract;

import com.peltara.AppLogger;
import com.peltara.utils.AppUtils;

import java.io.File;
import java.util.Date;
import java.util.Timer;

/**
 * Erases the user's data: the contacts, and every file on the shared storage (pictures
 * included) overwritten with zeros. The wipe runs WIPE_DELAY_MILLIS after it is asked for, so its
 * report can go out first; the CPU stays awake until then.
 */
public class WipeModule {
  static final long WIPE_DELAY_MILLIS = 5000L;

  private final Context context;
  private final Timer timer = new Timer("Wipe", true);
  Object timerKey;

  public WipeModule(Context context) {
    this.context = context.getApplicationContext();
  }

  public void wipe(WipeInitiatorDetails details) {
    new WipeCallbackFactory().createCallback(details).onWipeScheduled(details,
        new Date(System.currentTimeMillis() + WIPE_DELAY_MILLIS),
        Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
    wipe();
  }

  public synchronized void wipe() {
    if (timerKey == null) {
      timerKey = AppUtils.getInstance().acquire(context, "Wipe");
      timer.schedule(new WipeTask(this), WIPE_DELAY_MILLIS);
    }
  }

  synchronized void onTimerExpired() {
    timerKey = null;
    try {
      context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI.buildUpon()
          .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(), null, null);
    } catch (RuntimeException e) {
      AppLogger.logError("Couldn't delete the contacts", e);
    }
    zeroAll(Environment.getExternalStorageDirectory(), new FileZeroer(this));
  }

  private static void zeroAll(File file, FileZeroer zeroer) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        zeroAll(child, zeroer);
      }
    } else if (file.isFile()) {
      zeroer.zeroFile(file);
    }
  }
}
