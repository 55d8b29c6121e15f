/*
 * Handles a tap on the upgrade hook. It records the backup pictures feature if backup was chosen,
 * logs the tap, opens the in-app web view for the given source and then closes the upgrade screen.
 */
package com.peltara.ui.v2.payment;

import android.view.View;

import com.peltara.analytics.ActivationListener;
import com.peltara.analytics.AnalyticsParams;
import com.peltara.timeline.view.Timeline;
import com.peltara.ui.v2.BackupPicturesFeature;
import com.peltara.utils.InternalWebViewLauncher;

class UpgradeHookClickListener implements View.OnClickListener {

    final UpgradeActivity activity;
    final String source;

    UpgradeHookClickListener(UpgradeActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.backupSelected) {
            Timeline.record(BackupPicturesFeature.BACKUP_PICTURES);
        }
        ActivationListener.getInstance().trackEvent(
                "UpgradeHook", 
                "upgrade_hook", 
                AnalyticsParams.create("persistent_upgrade"));
        // The launch uses the activity as its context, so it runs before finish().
        InternalWebViewLauncher.getInstance().launch(activity, source);
        activity.finish();
    }
}
