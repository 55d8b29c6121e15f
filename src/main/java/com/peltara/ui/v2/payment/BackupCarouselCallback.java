/*
 * Watches carousel pages as they are shown. When the page built from the backup layout appears, it
 * attaches a listener to that page's backup checkbox, so ticking the box updates the upgrade
 * activity's backup choice.
 */
package com.peltara.ui.v2.payment;

import android.view.View;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PageViewListener;

class BackupCarouselCallback implements PageViewListener {

    final PremiumUpgradeActivity activity;

    BackupCarouselCallback(PremiumUpgradeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageView(int position, View view) {
        if (activity.pageLayouts == null || view == null) {
            return;
        }
        int backupResId = R.layout.premium_upgrade_backup;
        // indexOf gives -1 if the backup layout is not in the list, so no nonnegative position
        // matches and no listener is attached.
        int backupIndex = activity.pageLayouts.indexOf(backupResId);
        if (position == backupIndex) {
            setupBackupCheckbox(view);
        }
    }

    private void setupBackupCheckbox(View view) {
        final CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkbox_backup_carousel);
        if (checkbox != null) {
            checkbox.setOnCheckedChangeListener(new BackupCheckedListener(this));
        }
    }
}
