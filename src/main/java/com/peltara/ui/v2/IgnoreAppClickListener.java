/*
 * Click handler that toggles whether the app shown on an AppDetailActivity is ignored. If the app
 * is already ignored, it stores a CONFIRMED response for the resource URI. Only when that store
 * succeeds does it clear the flag, hide the banner, reinitialize the context, queue a
 * QuarantineTask marked UNIGNORED and refresh each privacy bucket. If the app is not ignored, it
 * only shows a confirm dialog, and IgnoreConfirmListener carries out the positive choice. On both
 * paths the button and app info then go to AppDetailActivity.access$3900.
 */
package com.peltara.ui.v2;

import android.view.View;
import android.widget.Button;

import com.peltara.TaskQueue;
import com.peltara.assessment.ContextInitializer;
import com.peltara.appadvisor.AppBucket;
import com.peltara.appadvisor.PrivacyManager;
import com.peltara.app.Environment;
import com.peltara.app.base.QuarantineTask;
import com.peltara.database.SecurityStore;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ResponseStatus;
import com.peltara.security.assessment.model.AssessmentResponse;

class IgnoreAppClickListener
  implements View.OnClickListener
{
  final AppDetailActivity activity;
  final Button button;
  final String packageName;
  final ContextInitializer securityApp;
  final SecurityStore scanner;
  
  IgnoreAppClickListener(AppDetailActivity activity, SecurityStore scanner, ContextInitializer securityApp, String packageName, Button button)
  {
    this.activity = activity;
    this.scanner = scanner;
    this.securityApp = securityApp;
    this.packageName = packageName;
    this.button = button;
  }
  
  public void onClick(View view)
  {
    // Fetched before the branch because both paths use the buckets: the un-ignore path refreshes
    // them, and the confirm listener receives them.
    AppBucket[] buckets = PrivacyManager.getInstance().getBuckets(this.activity.getApplicationContext());
    Environment environment = Environment.getInstance();
    if (this.activity.ignored)
    {
      // Un-ignore: mark the app as confirmed again and refresh the buckets.
      if (this.scanner.setUserResponseByUri(this.activity.resourceUri, ResponseStatus.CONFIRMED))
      {
        // Reached only when setUserResponseByUri returns true. Otherwise the flag and the app_ignored
        // view stay unchanged.
        this.activity.ignored = false;
        // 8 is View.GONE, which removes the ignored banner from the layout.
        this.activity.findViewById(R.id.app_ignored).setVisibility(8);
        this.securityApp.initialize(this.activity.getApplicationContext());
        TaskQueue.getInstance().enqueue(new QuarantineTask(this.activity.resourceUri, this.activity.appInfo, AssessmentResponse.UNIGNORED, this.activity.assessmentInfo));
        // When getBuckets returns null, the refresh is skipped.
        if (buckets != null)
        {
          int i = buckets.length;
          for (int j = 0; j < i; j++) {
            buckets[j].refresh();
          }
        }
      }
    }
    else
    {
      IgnoreConfirmListener confirmListener = new IgnoreConfirmListener(this, environment, buckets);
      com.peltara.branding.AppNames appNames = new com.peltara.branding.AppNames(this.activity);
      Object[] formatArgs = new Object[2];
      formatArgs[0] = this.packageName;
      formatArgs[1] = appNames.getStrategyAppName();
      // The shown dialog is kept in activity.dialog. The body's format arguments are the package
      // name and the branded app name.
      this.activity.dialog = this.activity.dialogFactory.buildConfirmDialog(this.activity.getString(R.string.ignore_app_question), this.activity.getString(R.string.ignore_dialog_body, formatArgs), 0, this.activity.getString(R.string.ignore), this.activity.getString(R.string.dont_ignore), confirmListener, null, null).show();
    }
    // show() does not wait for an answer, so this runs before the user chooses in the dialog and
    // sees the state as it is now.
    AppDetailActivity.access$3900(this.activity, this.button, this.activity.appInfo);
  }
}
