/*
 * Toggles whether the file on the detail screen is ignored. If it is already ignored, the stored
 * user response is reset to confirmed. Only if that write succeeds are the screen state updated,
 * the ignore store reinitialized, a quarantine task queued with the unignored response and every
 * privacy bucket refreshed. Otherwise a confirm dialog asks first, and IgnoreMalwareTask does the
 * work. The button is relabelled at the end in both cases.
 */
package com.peltara.ui.v2;

import android.view.View;
import android.widget.Button;

import com.peltara.TaskQueue;
import com.peltara.appadvisor.AppBucket;
import com.peltara.appadvisor.PrivacyManager;
import com.peltara.assessment.ContextInitializer;
import com.peltara.branding.AppNames;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ResponseStatus;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.app.base.QuarantineTask;

class IgnoreFileClickListener implements View.OnClickListener {

   final FileDetailActivity activity;
   final SecurityStore checker;
   final ContextInitializer ignoreStore;
   final Button ignoreButton;

   IgnoreFileClickListener(FileDetailActivity activity, SecurityStore checker,
                           ContextInitializer ignoreStore, Button ignoreButton) {
      this.activity = activity;
      this.checker = checker;
      this.ignoreStore = ignoreStore;
      this.ignoreButton = ignoreButton;
   }

   @Override
   public void onClick(View v) {
      // The buckets are fetched once, then either refreshed here or handed to IgnoreMalwareTask; a
      // null array skips the refresh.
      AppBucket[] buckets = PrivacyManager.getInstance().getBuckets(activity.getApplicationContext());

      final String ignoreQuestion;
      if (activity.ignored) {
         if (checker.setUserResponseByUri(activity.uri,
               ResponseStatus.CONFIRMED)) {
            activity.ignored = false;
            activity.findViewById(R.id.app_ignored).setVisibility(View.GONE);
            ignoreStore
               .initialize(activity.getApplicationContext());
            TaskQueue.getInstance()
               .enqueue(new QuarantineTask(
                     activity.uri, activity.displayName,
                     AssessmentResponse.UNIGNORED,
                     activity.assessment));
            if (buckets != null) {
               for (AppBucket bucket : buckets) {
                  bucket.refresh();
               }
            }
         }
      } else {
         AppNames appNames = new AppNames(activity);
         ignoreQuestion = activity.getString(R.string.ignore_dialog_body,
               activity.displayName, appNames.getStrategyAppName());
         activity.ignoreDialog = activity.dialogFactory.buildConfirmDialog(
               activity.getString(R.string.ignore_file_question), ignoreQuestion, 0,
               activity.getString(R.string.ignore),
               activity.getString(R.string.dont_ignore),
               new IgnoreMalwareTask(this, buckets),
               null, null).show();
      }
      // This runs right after the dialog is shown and before the user answers, so the label
      // reflects only the current flag.
      activity.updateIgnoreButton(ignoreButton, activity.displayName);
   }

}
