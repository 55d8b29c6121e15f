package com.peltara.security;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peltara.gadgetguardian.R;
import com.peltara.resource.app.file.AppFile;

/**
 * Base of the tasks that act on a threat off the UI thread. Subclasses hand their outcome to
 * onResult, which tells the callback and, when asked, the user about a failure.
 */
public abstract class ThreatActionTask extends AsyncTask {

  protected final Context context;
  protected AppFile appFile;
  protected final String label;
  protected final String path;
  protected final String packageName;
  /**
   * A confirmed action only blocks the threat: the file is quarantined and kept.
   */
  protected final boolean blocking;
  private final ResultCallback callback;
  private final boolean showResultAlert;

  protected ThreatActionTask(Context context, AppFile appFile, String label, String path,
      String packageName, boolean confirm, ResultCallback callback, boolean showResultAlert) {
    this.context = context;
    this.appFile = appFile;
    this.label = label;
    this.path = path;
    this.packageName = packageName;
    this.blocking = confirm;
    this.callback = callback;
    this.showResultAlert = showResultAlert;
  }

  /**
   * A null outcome counts as a failure.
   */
  protected void onResult(Boolean success) {
    boolean ok = success != null && success;
    if (!ok && showResultAlert) {
      Toast.makeText(context, R.string.threat_action_failed, Toast.LENGTH_LONG).show();
    }
    if (callback != null) {
      callback.onResult(ok);
    }
  }
}
