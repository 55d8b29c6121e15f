package com.peltara.ui.v2;

import android.view.View;

class PremiumButtonListener
  implements View.OnClickListener
{
  final TmoRetailPremiumActivity activity;
  
  PremiumButtonListener(TmoRetailPremiumActivity paramTmoRetailPremiumActivity)
  {
    this.activity = paramTmoRetailPremiumActivity;
  }
  
  /**
   * Needs the activity's controller to be a PremiumStepController, or the cast throws
   * ClassCastException.
   */
  public void onClick(View paramView)
  {
    ((PremiumStepController)this.activity.getController()).continueToDashboard();
  }
}
