package com.peltara.ui.v2;

import com.peltara.StatusSettingsCore;
import com.peltara.preload.SubscriptionInfo;

/**
 * The missing-device module: DISABLED while switched off in the settings, else the colour the
 * core service reports.
 */
class MissingDeviceTile extends DashboardTile {

   MissingDeviceTile(DashboardButton button) {
      super(button, Settings.class);
   }

   @Override
   public void updateStatus(StatusSettingsCore status, SubscriptionInfo si) {
      if (!Settings.isMissingDeviceEnabled(getButton().getContext())) {
         applyStatus(ModuleStatus.DISABLED);
      } else {
         applyStatus(mapStatus(status.getColor(StatusSettingsCore.MISSING_DEVICE)));
      }
   }
}
