package com.peltara.ui.v2;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;

/**
 * Refreshes the dashboard, on its UI thread, when the core service applies new status settings.
 */
class RefreshHandler extends UriListener {
   final Dashboard activity;

   RefreshHandler(Dashboard activity) {
      this.activity = activity;
   }

   @Override
   public void onUriResult(ParcelableWithUri result) {
      activity.runOnUiThread(new RefreshRunnable(this));
   }
}
