/*
 * Task that starts the CameraCapture lock cam when the device has a front camera, announcing
 * either the start or the refusal in a short toast.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

import com.peltara.lookoutcam.CameraCapture;

class LockCamRunnable
    implements Runnable
{

  LockCamRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    if ((CameraCapture.getInstance()).hasFrontCamera())
    {
      // The toast is shown before startLockCam, so it appears even if starting fails.
      Toast.makeText(context, "Initiating Lock Cam....", 0).show();
      (CameraCapture.getInstance()).startLockCam();
    } else
    {
      Toast.makeText(context, "Can't initiate Lock Cam -- no front camera.", 0).show();
    }
  }

  final DebugSettingsActivity activity;
  final Context context;
}
