/*
 * Runs whenever the dialog closes, for any reason, and passes the current premium subscription
 * info to TheftAlertsActivity.access$3800, as ConfirmClickListener does.
 */
package com.peltara.ui.v2;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnDismissListener
{
  final TheftAlertsActivity activity;
  
  DismissListener(TheftAlertsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    TheftAlertsActivity.access$3800(this.activity, com.peltara.preload.PremiumSubscription.getInstance().getSubscriptionInfo());
  }
}
