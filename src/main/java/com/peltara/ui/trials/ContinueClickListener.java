/*
 * On click, runs the activity's continue handling, marks that an exit was requested, then finishes
 * the activity, in that order.
 */
package com.peltara.ui.trials;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

   final InvitedToPremium activity;

   ContinueClickListener(InvitedToPremium activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.handleContinue();
      activity.exitRequested = true;
      activity.finish();
   }
}
