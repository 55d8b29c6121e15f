/*
 * Join button handler that asks TrialManager to check the premium state for the activity's trial
 * source, then sets choiceMade; unlike TrialSkipListener, it leaves the activity open.
 */
package com.peltara.ui.v2;

import android.view.View;

import com.peltara.utils.TrialManager;

class TrialJoinListener
  implements View.OnClickListener
{
  final TryPremiumTrial2ButtonsActivity activity;
  
  TrialJoinListener(TryPremiumTrial2ButtonsActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    TrialManager.getInstance().checkPremiumState(this.activity.trialSource, this.activity);
    this.activity.choiceMade = true;
  }
}
