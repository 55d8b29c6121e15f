/*
 * Opens the internal web view for an upgrade and tags the launch with the activity's source plus
 * "_Upgrade"; a source of "Banner" gives "Banner_Upgrade".
 */
package com.peltara.ui.trials;

import android.view.View;

import com.peltara.utils.InternalWebViewLauncher;

class UpgradeClickListener implements View.OnClickListener {

   final InvitedToPremium activity;

   UpgradeClickListener(InvitedToPremium activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      String clickSource = activity.source + "_Upgrade";
      InternalWebViewLauncher.getInstance().launch(activity, clickSource);
   }
}
