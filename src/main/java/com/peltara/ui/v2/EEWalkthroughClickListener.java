/*
 * On click, builds a walkthrough flow from the EE walkthrough rule and turns it into an upgrade
 * intent. The walkthrough screen then starts that intent for a result with request code 0. The
 * flow is rebuilt on every click.
 */
package com.peltara.ui.v2;

import android.content.Intent;
import android.view.View;

import com.peltara.ui.v2.walk1st.EeWalkthroughRule;
import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.utils.PremiumUpgradeLauncher;

class EEWalkthroughClickListener implements View.OnClickListener {

   final EEProductWalkthrough walkthrough;

   EEWalkthroughClickListener(EEProductWalkthrough walkthrough) {
      super();
      this.walkthrough = walkthrough;
   }

   @Override
   public void onClick(View v) {
      WalkthroughFlow flow = new EeWalkthroughRule().createFlow();
      Intent intent = PremiumUpgradeLauncher.getInstance().buildUpgradeIntent(flow, this.walkthrough);
      walkthrough.startActivityForResult(intent, 0);
   }
}
