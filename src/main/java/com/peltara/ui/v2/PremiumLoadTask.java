package com.peltara.ui.v2;

import android.os.AsyncTask;

import com.peltara.utils.CarrierActivationChecker;

class PremiumLoadTask
  extends AsyncTask
{
  final PremiumStepController owner;
  
  PremiumLoadTask(PremiumStepController paramPremiumStepController)
  {
    this.owner = paramPremiumStepController;
  }
  
  protected Void doRefresh(Void... paramVarArgs)
  {
    // The refresh is skipped if the task was cancelled before this step began.
    if (!isCancelled()) {
      CarrierActivationChecker.getInstance().refreshState();
    }
    return null;
  }
  
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return doRefresh((Void[])paramArrayOfObject);
  }
  
  protected void onCancelled(Object paramObject)
  {
    onRefreshCancelled((Void)paramObject);
  }
  
  protected void onPostExecute(Object paramObject)
  {
    onRefreshDone((Void)paramObject);
  }
  
  protected void onRefreshCancelled(Void paramVoid)
  {
    if (this.owner.task == this) {
      this.owner.task = null;
    }
  }
  
  protected void onRefreshDone(Void paramVoid)
  {
    // Reapplies the subtext from refreshed carrier state unless the activity is finishing. The
    // owner's reference is cleared either way.
    if (!((TmoRetailPremiumActivity)this.owner.getActivity()).isFinishing()) {
      this.owner.showPremiumWelcome();
    }
    this.owner.task = null;
  }
}
