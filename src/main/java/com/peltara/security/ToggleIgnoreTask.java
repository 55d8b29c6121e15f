/*
 * Marks a threat as ignored or unignored as a background task. applyIgnoreChange reads the stored
 * threat's effective assessment, deletes the stored record, then either unreports the threat and
 * sets it ignored or reports it and sets it unignored. onPostExecute passes the result to
 * onResult, which finishes the activity before the superclass handles it.
 */
package com.peltara.security;

import android.app.Activity;

import com.peltara.app.Environment;
import com.peltara.app.provider.EventProvider;
import com.peltara.database.SecurityStore;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.sms.ThreatStatusManager;
import com.peltara.utils.FileUtils;

/**
 * Task that sets the given resource to ignored or unignored state.
 */
public class ToggleIgnoreTask extends ThreatActionTask {

  private final boolean ignore;
  private final Activity activity;

  public ToggleIgnoreTask(Activity context, String uri, boolean ignore) {
    // Only the URI is passed as the label; there is no file, path, package, callback or
    // confirmation.
    super(context, null, uri, null, null, false, null, true);
    this.ignore = ignore;
    this.activity = context;
  }

  public Boolean applyIgnoreChange(Void... args) {
    SecurityStore service = SecurityStore.getInstance();
    ThreatInfo resultTemp = service.getResourceByUri(label);
    Assessment assessment = null;

    if (resultTemp != null) {
      assessment = resultTemp.getEffectiveAssessment();
    }

    // The record is deleted in both directions; the assessment was read first so it can still be
    // reported.
    service.deleteResourceByUri(label);

    ThreatStatusManager manager = ThreatStatusManager.getInstance();
    EventProvider provider = Environment.getInstance().getEventProvider();
    if (ignore) {
      // assessment is null when no stored record was found.
      provider.unreport(assessment, label);
      manager.setIgnored(FileUtils.resolvePath(label));
    } else {
      provider.report(assessment, label);
      manager.setUnignored(FileUtils.resolvePath(label));
    }

    // The result is always TRUE; a failure surfaces as an exception instead.
    return Boolean.TRUE;
  }

  @Override
  public Object doInBackground(Object[] data) {
    return applyIgnoreChange((Void[])data);
  }

  @Override
  protected void onPostExecute(Object argument) {
    onResult((Boolean)argument);
  }

  @Override
  protected void onResult(Boolean success) {
    activity.finish();
    super.onResult(success);
  }
}
