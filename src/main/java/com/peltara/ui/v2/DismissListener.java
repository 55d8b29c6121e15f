package com.peltara.ui.v2;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnDismissListener
{
  final TheftAlertsActivity activity;
  
  DismissListener(TheftAlertsActivity paramTheftAlertsActivity)
  {
    this.activity = paramTheftAlertsActivity;
  }
  
  /**
   * Same handling as ConfirmClickListener, so every way of dismissing has the same effect.
   */
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    TheftAlertsActivity.access$3800(this.activity, com.peltara.preload.PremiumSubscription.getInstance().getSubscriptionInfo());
  }
}
