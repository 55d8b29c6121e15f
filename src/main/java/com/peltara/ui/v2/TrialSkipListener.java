/*
 * Skip button handler that starts TrialManager's skip-trial thread for the activity's trial
 * source, sets choiceMade and finishes the activity.
 */
package com.peltara.ui.v2;

import android.view.View;

import com.peltara.utils.TrialManager;

class TrialSkipListener
  implements View.OnClickListener
{
  final TryPremiumTrial2ButtonsActivity activity;
  
  TrialSkipListener(TryPremiumTrial2ButtonsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    TrialManager.getInstance().startSkipTrialThread(this.activity.trialSource);
    this.activity.choiceMade = true;
    this.activity.finish();
  }
}
