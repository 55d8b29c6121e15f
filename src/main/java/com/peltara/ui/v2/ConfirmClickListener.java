/*
 * Dialog button handler that reads the current premium subscription info and passes it to
 * TheftAlertsActivity.access$3800, the same call DismissListener makes.
 */
package com.peltara.ui.v2;

import android.content.DialogInterface;

class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final TheftAlertsActivity activity;
  
  ConfirmClickListener(TheftAlertsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    TheftAlertsActivity.access$3800(this.activity, com.peltara.preload.PremiumSubscription.getInstance().getSubscriptionInfo());
  }
}
