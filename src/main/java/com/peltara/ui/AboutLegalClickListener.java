/*
 * Click handler that opens LegalActivity, using the stored AboutActivity as the context it starts
 * from.
 */
package com.peltara.ui;

import android.content.Intent;
import android.view.View;

class AboutLegalClickListener implements View.OnClickListener {

  final AboutActivity activity;

  AboutLegalClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity,LegalActivity.class));
  }
}
