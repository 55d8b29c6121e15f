package com.peltara.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peltara.resource.app.file.AppFile;
import com.peltara.security.warning.AppWarning;
import com.peltara.utils.DeviceIdProvider;

/**
 * Task that asks the platform to uninstall the app of a warning. The outcome is false when the
 * package is no longer installed.
 */
public class AppWarningTask extends ThreatActionTask {

  protected AppWarningTask(Context context, AppFile appFile, AppWarning warning, boolean confirm,
      ResultCallback callback, boolean showResultAlert) {
    super(context, appFile, warning.getLabel(), null, warning.getSourcePackage(), confirm,
        callback, showResultAlert);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return DeviceIdProvider.getInstance().isPackageInstalled(packageName);
  }

  @Override
  protected void onPostExecute(Object installed) {
    if ((Boolean) installed) {
      Intent uninstall = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null));
      if (!(context instanceof Activity)) {
        uninstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(uninstall);
    }
    onResult((Boolean) installed);
  }
}
