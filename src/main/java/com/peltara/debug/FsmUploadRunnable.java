/*
 * Task that asks the FileSystemMonitor's metrics recorder to upload and reports success or failure
 * in a short toast.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

import com.peltara.AppLogger;
import com.peltara.security.filesystem.FileSystemMonitor;

class FsmUploadRunnable
    implements Runnable
{

  FsmUploadRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    String s;
    try
    {
      FileSystemMonitor filesystemmonitor = FileSystemMonitor.getInstance();
      // upload runs on the calling thread, so the toast appears only after it returns or throws.
      filesystemmonitor.getMetricsRecorder().upload();
      s = "Uploaded successfully.";
    }
    catch (Exception exception)
    {
      // Every exception is logged and becomes the toast text, e.g. "Upload failed: " followed by
      // the exception's toString.
      AppLogger.logError("FSM Metrics", exception);
      String s1 = "Upload failed: ";
      String s2 = exception.toString();
      s = (new StringBuilder()).append(s1).append(s2).toString();
    }
    Context context1 = context;
    Toast.makeText(context1, s, 0).show();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
