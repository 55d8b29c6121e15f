/*
 * Walkthrough rule that is enabled when the checker reports carrier activation for the application
 * context.
 */
package com.peltara.ui.v2.walk1st;

import android.content.Context;

import com.peltara.LookoutApplication;
import com.peltara.utils.CarrierActivationChecker;

public class TmoWalkthroughRule
  extends WalkthroughRule
{
  private final CarrierActivationChecker checker = CarrierActivationChecker.getInstance();
  private final Context context = LookoutApplication.getContext();
  
  @Override
  public boolean isEnabled()
  {
    return checker.isCarrierActivated(context);
  }
  
  @Override
  public WalkthroughFlow createFlow()
  {
    // With no walkthrough screens, the flow's first and only destination is the account screen.
    return new WalkthroughFlow("GrowthBaseline", null, TmoCreateAccountNewActivity.class);
  }
}
