/*
 * Controller for the retail premium screen. onCreate shows the carrier-specific welcome subtext
 * and then has the activity set up its views. Each onResume starts a new PremiumLoadTask and
 * cancels the previous one. When that task finishes, it calls showPremiumWelcome again with the
 * refreshed carrier state. The task field is shared with PremiumLoadTask, which sets it back to
 * null.
 */
package com.peltara.ui.v2;

import android.content.Intent;
import android.os.AsyncTask;

import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.components.ComponentBase;
import com.peltara.ui.v2.walk1st.TmoWalkthroughRule;
import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.utils.CarrierActivationChecker;
import com.peltara.utils.CarrierState;
import com.peltara.utils.PremiumUpgradeLauncher;

class PremiumStepController
  extends ComponentBase
{
  /**
   * The most recently started refresh task; PremiumLoadTask sets it to null.
   */
  AsyncTask task;
  
  public PremiumStepController(TmoRetailPremiumActivity activity)
  {
    super(activity);
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    showPremiumWelcome();
    ((TmoRetailPremiumActivity)getActivity()).initViews();
  }
  
  public void continueToDashboard()
  {
    // An activated user goes to Dashboard and this screen finishes. Otherwise the upgrade
    // walkthrough starts for a result with request code 0, and this screen stays open.
    if (PremiumPrefs.getInstance().isUserActivated())
    {
      Intent intent = new Intent(getActivity(), Dashboard.class);
      ((TmoRetailPremiumActivity)getActivity()).startActivity(intent);
      ((TmoRetailPremiumActivity)getActivity()).finish();
    }
    else
    {
      WalkthroughFlow flow = new TmoWalkthroughRule().createFlow();
      ((TmoRetailPremiumActivity)getActivity()).startActivityForResult(PremiumUpgradeLauncher.getInstance().buildUpgradeIntent(flow, getActivity()), 0);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    startRefreshTask();
  }
  
  @Override
  public void onDestroy()
  {
    if (this.task != null) {
      // cancel(false) does not interrupt a running refresh. It makes AsyncTask call onCancelled
      // instead of onPostExecute, so showPremiumWelcome is not called after destruction.
      this.task.cancel(false);
    }
    super.onDestroy();
  }
  
  final void showPremiumWelcome()
  {
    CarrierState carrierState = CarrierActivationChecker.getInstance().getState();
    // Only JUMP and MOBSEC set and show a subtext; any other state leaves the subtext untouched.
    if (CarrierState.JUMP == carrierState)
    {
      ((TmoRetailPremiumActivity)getActivity()).setSubtext(R.string.tmo_jump_welcome_to_premium_subtext);
      ((TmoRetailPremiumActivity)getActivity()).showSubtext();
    }
    else if (CarrierState.MOBSEC == carrierState)
    {
      ((TmoRetailPremiumActivity)getActivity()).setSubtext(R.string.tmo_mobsec_welcome_to_premium_subtext);
      ((TmoRetailPremiumActivity)getActivity()).showSubtext();
    }
  }
  
  private void startRefreshTask()
  {
    if (this.task != null) {
      this.task.cancel(false);
    }
    this.task = new PremiumLoadTask(this).execute(new Void[0]);
  }
}
