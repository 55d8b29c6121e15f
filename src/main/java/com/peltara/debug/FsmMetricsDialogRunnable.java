/*
 * Task that shows an alert dialog titled "FSM Metrics" holding the FileSystemMonitor's recorded
 * metrics as indented JSON, or the error text if they cannot be read.
 */
package com.peltara.debug;

import android.app.AlertDialog;

import com.peltara.AppLogger;
import com.peltara.security.filesystem.FileSystemMonitor;

class FsmMetricsDialogRunnable
    implements Runnable
{

  FsmMetricsDialogRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("FSM Metrics");
    String s;
    try
    {
      FileSystemMonitor filesystemmonitor = FileSystemMonitor.getInstance();
      // toString(4) indents nested JSON by four spaces; any exception in this chain, including a
      // null along it, lands in the catch.
      s = filesystemmonitor.getMetricsRecorder().getMetrics().toJson().toString(4);
    }
    catch (Exception exception)
    {
      AppLogger.logError("FSM Metrics", exception);
      // The dialog is still shown on failure, with the exception's toString after the prefix.
      s = (new StringBuilder()).append("Unable to access metrics; ").append(exception).toString();
    }
    builder.setMessage(s);
    builder.show();
  }

  final DebugSettingsActivity activity;
}
