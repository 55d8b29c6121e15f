package com.peltara.ui.v2;

import android.content.DialogInterface;

class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final TheftAlertsActivity activity;
  
  ConfirmClickListener(TheftAlertsActivity paramTheftAlertsActivity)
  {
    this.activity = paramTheftAlertsActivity;
  }
  
  /**
   * Every button gives the same result: the current subscription info goes to the activity.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    TheftAlertsActivity.access$3800(this.activity, com.peltara.preload.PremiumSubscription.getInstance().getSubscriptionInfo());
  }
}
