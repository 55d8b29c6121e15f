/*
 * Dialog click handler that reads a number from a text field and, if it parses and is non-zero,
 * stores it as the recurring update-check delay and reschedules the recurring alarm.
 */
package com.peltara.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peltara.updates.UpdateScheduler;

final class RecurringUpdateSetListener
    implements android.content.DialogInterface.OnClickListener
{

  RecurringUpdateSetListener(EditText edittext, Context context1)
  {
    editText = edittext;
    context = context1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // Empty or non-numeric text makes Long.valueOf throw NumberFormatException; such input
    // leaves the delay and the alarm untouched.
    long l;
    try
    {
      l = Long.valueOf(editText.getText().toString()).longValue();
    }
    catch (NumberFormatException e)
    {
      return;
    }
    // A typed zero is ignored as well: "600" stores 600 as the recurring delay and reschedules,
    // while "0" does neither. Negative numbers are not filtered.
    if (l != 0L)
    {
      UpdateScheduler.setRecurringDelay(l);
      UpdateScheduler.scheduleAlarm("recurringUpdateCheckAlarmTime", context);
    }
  }

  final Context context;
  final EditText editText;
}
