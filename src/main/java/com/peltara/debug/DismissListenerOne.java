/*
 * Dialog click handler with an empty body; clicking it runs no code beyond the dialog's own
 * handling.
 */
package com.peltara.debug;

import android.content.DialogInterface;

class DismissListenerOne
    implements android.content.DialogInterface.OnClickListener
{

  DismissListenerOne(DebugPreferenceHost debugpreferencehost)
  {
    host = debugpreferencehost;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  final DebugPreferenceHost host;
}
