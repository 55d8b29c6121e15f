package com.peltara.ui.v2;

import android.view.View;

import com.peltara.app.Environment;
import com.peltara.appadvisor.AppBucket;
import com.peltara.gadgetguardian.R;
import com.peltara.security.ResponseStatus;

/**
 * The "ignore" answer of the app detail's dialog: the app's threat is marked ignored and no longer
 * reported.
 */
class IgnoreConfirmListener implements Runnable {

  final IgnoreAppClickListener owner;
  final Environment environment;
  final AppBucket[] buckets;

  IgnoreConfirmListener(IgnoreAppClickListener owner, Environment environment, AppBucket[] buckets) {
    this.owner = owner;
    this.environment = environment;
    this.buckets = buckets;
  }

  @Override
  public void run() {
    AppDetailActivity activity = owner.activity;
    if (owner.scanner.setUserResponseByUri(activity.resourceUri, ResponseStatus.IGNORED)) {
      activity.ignored = true;
      activity.findViewById(R.id.app_ignored).setVisibility(View.VISIBLE);
      owner.securityApp.initialize(activity.getApplicationContext());
      environment.getEventProvider().unreport(activity.assessmentInfo, activity.resourceUri);
      if (buckets != null) {
        for (AppBucket bucket : buckets) {
          bucket.refresh();
        }
      }
    }
    activity.updateIgnoreButton(owner.button, activity.appInfo);
  }
}
