/*
 * Dialog click handler that reads a number from a text field and, if it is non-zero, stores it as
 * the early update-check delay and reschedules the early alarm.
 */
package com.peltara.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peltara.updates.UpdateScheduler;

final class EarlyUpdateSetListener
    implements android.content.DialogInterface.OnClickListener
{

  EarlyUpdateSetListener(EditText edittext, Context context1)
  {
    editText = edittext;
    context = context1;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    // Empty or non-numeric text makes Long.valueOf throw NumberFormatException, which is
    // treated here as zero.
    long l;
    try
    {
      l = Long.valueOf(editText.getText().toString()).longValue();
    }
    catch (NumberFormatException numberformatexception)
    {
      l = 0L;
    }
    // Zero, whether typed or from bad input, changes nothing: "0" or "abc" skips both calls, while
    // "300" sets the delay to 300 and reschedules. Negative numbers are not zero and pass through.
    if (l != 0L)
    {
      UpdateScheduler.setEarlyDelay(l);
      UpdateScheduler.scheduleAlarm("earlyUpdateCheckAlarmTime", context);
    }
  }

  final Context context;
  final EditText editText;
}
