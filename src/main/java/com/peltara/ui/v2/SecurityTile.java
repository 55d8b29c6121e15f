package com.peltara.ui.v2;

import com.peltara.StatusSettingsCore;
import com.peltara.preload.SubscriptionInfo;
import com.peltara.ui.AntiVirusSettings;
import com.peltara.utils.AvSettings;

/**
 * The anti-virus module: DISABLED while switched off, else the colour the core service reports.
 */
class SecurityTile extends DashboardTile {

   SecurityTile(DashboardButton button) {
      super(button, AntiVirusSettings.class);
   }

   @Override
   public void updateStatus(StatusSettingsCore status, SubscriptionInfo si) {
      if (!AvSettings.getInstance().isEnabled()) {
         applyStatus(ModuleStatus.DISABLED);
      } else {
         applyStatus(mapStatus(status.getColor(StatusSettingsCore.SECURITY)));
      }
   }
}
