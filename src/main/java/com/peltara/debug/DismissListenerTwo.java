/*
 * Dialog click handler with an empty body, so its button triggers no code of its own.
 */
package com.peltara.debug;

import android.content.DialogInterface;

class DismissListenerTwo
    implements android.content.DialogInterface.OnClickListener
{

  DismissListenerTwo(DebugPreferenceHost debugpreferencehost)
  {
    host = debugpreferencehost;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  final DebugPreferenceHost host;
}
