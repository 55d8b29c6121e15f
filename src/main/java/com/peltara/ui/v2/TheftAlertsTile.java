/*
 * Dashboard tile for theft alerts. Its button opens the activity that TheftAlertManager names, and
 * updateStatus ignores its arguments, mapping only the manager's state to a tile status.
 */
package com.peltara.ui.v2;

import com.peltara.StatusSettingsCore;
import com.peltara.preload.SubscriptionInfo;
import com.peltara.theft.TheftAlertManager;

class TheftAlertsTile
  extends DashboardTile
{
  public TheftAlertsTile(DashboardButton button)
  {
    super(button, TheftAlertsActivity.class);
    getButton().setOnClickListener(new TheftButtonClickListener(this));
  }
  
  @Override
  public void updateStatus(StatusSettingsCore status, SubscriptionInfo subscriptionInfo)
  {
    // Availability is checked first, so an unavailable feature shows PREMIUM even when enabled.
    if (!TheftAlertManager.getInstance().isFeatureAvailable()) {
      applyStatus(ModuleStatus.PREMIUM);
    } else if (TheftAlertManager.getInstance().isEnabled()) {
      applyStatus(ModuleStatus.OK);
    } else {
      applyStatus(ModuleStatus.DISABLED);
    }
  }
}
