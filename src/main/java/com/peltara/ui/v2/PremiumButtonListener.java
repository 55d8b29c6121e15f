/*
 * Click handler that casts the activity's controller to PremiumStepController and calls
 * continueToDashboard on it.
 */
package com.peltara.ui.v2;

import android.view.View;

class PremiumButtonListener
  implements View.OnClickListener
{
  final TmoRetailPremiumActivity activity;
  
  PremiumButtonListener(TmoRetailPremiumActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    ((PremiumStepController)this.activity.getController()).continueToDashboard();
  }
}
