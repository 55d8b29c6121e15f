/*
 * Task for PremiumStepController that refreshes the carrier activation state off the UI thread.
 * When done, it redraws the welcome subtext on the UI thread. Each untyped AsyncTask method
 * forwards to a typed helper.
 */
package com.peltara.ui.v2;

import android.os.AsyncTask;

import com.peltara.utils.CarrierActivationChecker;

class PremiumLoadTask
  extends AsyncTask
{
  final PremiumStepController owner;
  
  PremiumLoadTask(PremiumStepController controller)
  {
    this.owner = controller;
  }
  
  protected Void doRefresh(Void... params)
  {
    // A task that was cancelled before its work starts skips the refresh.
    if (!isCancelled()) {
      CarrierActivationChecker.getInstance().refreshState();
    }
    return null;
  }
  
  protected Object doInBackground(Object[] params)
  {
    return doRefresh((Void[])params);
  }
  
  protected void onCancelled(Object result)
  {
    onRefreshCancelled((Void)result);
  }
  
  protected void onPostExecute(Object result)
  {
    onRefreshDone((Void)result);
  }
  
  protected void onRefreshCancelled(Void result)
  {
    // Cleared only if owner.task still refers to this task, since startRefreshTask may already
    // have stored a newer one.
    if (this.owner.task == this) {
      this.owner.task = null;
    }
  }
  
  protected void onRefreshDone(Void result)
  {
    if (!((TmoRetailPremiumActivity)this.owner.getActivity()).isFinishing()) {
      this.owner.showPremiumWelcome();
    }
    this.owner.task = null;
  }
}
