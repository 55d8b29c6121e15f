/*
 * Dialog click handler that removes the stored early update-check delay and reschedules the early
 * update-check alarm.
 */
package com.peltara.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.peltara.updates.UpdateScheduler;

final class EarlyUpdateResetListener
    implements android.content.DialogInterface.OnClickListener
{

  EarlyUpdateResetListener(SharedPreferences sharedpreferences,
      Context context1)
  {
    preferences = sharedpreferences;
    context = context1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // commit writes synchronously, so the key is already removed when the alarm is rescheduled.
    preferences.edit().remove("earlyUpdateCheckDelayTime").commit();
    UpdateScheduler.scheduleAlarm("earlyUpdateCheckAlarmTime", context);
  }

  final Context context;
  final SharedPreferences preferences;
}
