/*
 * Waits off the UI thread through the background worker's waitForTasks(1). It then uses
 * publishProgress to update the owner's views on the UI thread, unless the activity is finishing.
 */
package com.peltara.ui.v2;

import android.os.AsyncTask;

import com.peltara.utils.BackgroundWorker;

class RefreshTask extends AsyncTask<Void, Void, Void> {

   final StatusRefresher owner;

   RefreshTask(StatusRefresher owner) {
      super();
      this.owner = owner;
   }

   @Override
   protected Void doInBackground(Void... params) {
      // Update the views once the background work is done
      BackgroundWorker.getInstance().waitForTasks(1);

      publishProgress();

      return null;
   }

   @Override
   protected void onProgressUpdate(Void... values) {
      if (!owner.activity.isFinishing()) {
         owner.updateViews();
      }
   }
}
