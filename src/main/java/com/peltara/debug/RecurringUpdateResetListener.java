/*
 * Dialog click handler that removes the stored recurring update-check delay and reschedules the
 * recurring update-check alarm.
 */
package com.peltara.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.peltara.updates.UpdateScheduler;

final class RecurringUpdateResetListener
    implements android.content.DialogInterface.OnClickListener
{

  RecurringUpdateResetListener(SharedPreferences sharedpreferences,
      Context context1)
  {
    preferences = sharedpreferences;
    context = context1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // commit writes synchronously, so the key is already removed when the recurring alarm is
    // rescheduled.
    preferences.edit().remove("recurringUpdateCheckDelayTime").commit();
    UpdateScheduler.scheduleAlarm("recurringUpdateCheckAlarmTime", context);
  }

  final Context context;
  final SharedPreferences preferences;
}
