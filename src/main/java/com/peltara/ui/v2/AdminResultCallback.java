/*
 * Completion callback that, once run, passes its owning toggle listener's activity and alert to
 * TheftAlertsActivity.access$3900.
 */
package com.peltara.ui.v2;

import com.peltara.CompletionCallback;

class AdminResultCallback
  implements CompletionCallback
{
  final AdminToggleListener owner;
  
  AdminResultCallback(AdminToggleListener listener)
  {
    this.owner = listener;
  }
  
  public void onComplete()
  {
    TheftAlertsActivity.access$3900(this.owner.activity, this.owner.alert);
  }
}
