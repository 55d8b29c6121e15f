/*
 * Reads growth progress on a background thread. Then, on the main thread, it wraps the value in a
 * ValueHolder, publishes it to the manager's result target, saves the progress and signals that
 * loading has finished.
 */
package com.peltara.growth.notifications;

import android.os.AsyncTask;

import com.peltara.utils.ValueHolder;

final class GrowthLoadTask extends AsyncTask<Void, Integer, Integer> {

    @Override
    protected Integer doInBackground(Void... voids) {
        return GrowthNotificationManager.getProgress();
    }

    @Override
    protected void onPostExecute(Integer result) {
        ValueHolder itemResult = GrowthNotificationManager.createResult(result);
        GrowthNotificationManager.publishResult(GrowthNotificationManager.getResultTarget(), itemResult);
        // Saving comes after publishing, so the target receives the value before it is stored.
        GrowthNotificationManager.saveProgress(result);
        GrowthNotificationManager.onLoadFinished();
    }
}
