package com.peltara.ui.v2;

import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.ConfirmDialogBuilder;
import com.peltara.utils.AvSettings;

/**
 * Turns anti-virus on at once; turning it off waits for the user to confirm (UncheckAlertsRunnable).
 */
class AvToggleHandler implements View.OnClickListener {
   final Settings activity;

   AvToggleHandler(Settings activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.avToggle.isChecked()) {
         AvSettings.getInstance().setEnabled(true);
      } else {
         activity.avToggle.setChecked(true);
         new ConfirmDialogBuilder(activity).buildConfirmDialog(activity.getString(R.string.av_disable_title),
               activity.getString(R.string.av_disable_message), 0, activity.getString(R.string.av_disable_confirm),
               activity.getString(R.string.cancel), new UncheckAlertsRunnable(this), null, null).show();
      }
   }
}
