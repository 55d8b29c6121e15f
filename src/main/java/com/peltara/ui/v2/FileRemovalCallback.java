/*
 * Handles the result of removing a flagged file, and re-enables the remove button either way. On
 * success it clears the file's warning, refreshes notifications and closes the detail screen. On
 * failure it shows an OK dialog with the branded message and logs a warning.
 */
package com.peltara.ui.v2;

import android.widget.Button;

import com.peltara.branding.AppNames;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ResultCallback;
import com.peltara.security.warning.WarningService;
import com.peltara.services.NotificationService;

class FileRemovalCallback implements ResultCallback {

   final FileDetailActivity activity;
   final Button button;

   FileRemovalCallback(FileDetailActivity activity, Button button) {
      this.activity = activity;
      this.button = button;
   }

   @Override
   public void onResult(boolean success) {
      button.setEnabled(true);
      if (success) {
         WarningService.clearWarning(activity.warningKey);
         NotificationService.refresh();
         activity.finish();
      } else {
         String title = activity.getString(R.string.failure_file_removal_title);
         String text;
         AppNames appNames = new AppNames(activity);
         text = appNames.getFormattedAppName(R.string.failure_file_removal_body);
         activity.dialogFactory.buildDialog(title, text,
                 activity.getString(R.string.ok_button_text), null, null).show();
         // Only the uri can be logged, since the callback receives just a boolean and no cause.
         FileDetailActivity.logger.logWarn("Failed to delete " + activity.uri);
      }
   }
}
