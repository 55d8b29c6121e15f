/*
 * Mirrors the carousel's backup checkbox into the upgrade activity's backupSelected flag, reaching
 * the activity through the callback that created this listener.
 */
package com.peltara.ui.v2.payment;

import android.widget.CompoundButton;

class BackupCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BackupCarouselCallback holder;

    BackupCheckedListener(BackupCarouselCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches copy isChecked, so unchecking the box clears the flag again.
        if (isChecked) {
            holder.activity.backupSelected = true;
        } else {
            holder.activity.backupSelected = false;
        }
    }
}
