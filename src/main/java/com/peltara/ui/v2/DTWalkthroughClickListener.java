/*
 * On click, builds a walkthrough flow from the DT walkthrough rule and turns it into an upgrade
 * intent. The walkthrough screen then starts that intent for a result with request code 0. A new
 * rule and flow are created on every click.
 */
package com.peltara.ui.v2;

import android.content.Intent;
import android.view.View;

import com.peltara.ui.v2.walk1st.DtWalkthroughRule;
import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.utils.PremiumUpgradeLauncher;

class DTWalkthroughClickListener implements View.OnClickListener {

   final DTProductWalkthrough walkthrough;

   DTWalkthroughClickListener(DTProductWalkthrough walkthrough) {
      super();
      this.walkthrough = walkthrough;
   }

   @Override
   public void onClick(View v) {
      WalkthroughFlow flow = new DtWalkthroughRule().createFlow();
      Intent intent = PremiumUpgradeLauncher.getInstance().buildUpgradeIntent(flow, this.walkthrough);
      walkthrough.startActivityForResult(intent, 0);
   }
}
