package com.peltara.ui.v2;

import com.peltara.StatusSettingsCore;
import com.peltara.modules.backup.BackupDataType;
import com.peltara.preload.SubscriptionInfo;

/**
 * The backup module: DISABLED while the server backs up no kind of data, else the colour the
 * core service reports.
 */
class BackupTile extends DashboardTile {

   BackupTile(DashboardButton button) {
      super(button, BackupSettings.class);
   }

   @Override
   public void updateStatus(StatusSettingsCore status, SubscriptionInfo si) {
      boolean any = false;
      for (BackupDataType type : BackupDataType.values()) {
         any |= type.hasData();
      }
      applyStatus(any ? mapStatus(status.getColor(StatusSettingsCore.BACKUP)) : ModuleStatus.DISABLED);
   }
}
