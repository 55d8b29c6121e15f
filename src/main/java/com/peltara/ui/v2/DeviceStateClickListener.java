/*
 * Handles a click on the premium link: the screen's own action runs first, then the premium
 * upgrade starts with the screen as the context.
 */
package com.peltara.ui.v2;

import android.content.Context;
import android.view.View;

import com.peltara.utils.PremiumUpgradeLauncher;

class DeviceStateClickListener implements View.OnClickListener {

   final DeviceStateActivity activity;

   DeviceStateClickListener(DeviceStateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.performAction();
      PremiumUpgradeLauncher.getInstance().startUpgrade((Context) activity);
   }
}
