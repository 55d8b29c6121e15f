package com.peltara.ui.v2;

/**
 * Brings the dashboard's tiles up to date once the background work is done (RefreshTask).
 */
class StatusRefresher {
   final Dashboard activity;
   private RefreshTask task;

   StatusRefresher(Dashboard activity) {
      this.activity = activity;
   }

   void start() {
      if (task != null) {
         task.cancel(false);
      }
      task = new RefreshTask(this);
      task.execute();
   }

   void updateViews() {
      activity.updateTiles();
   }
}
