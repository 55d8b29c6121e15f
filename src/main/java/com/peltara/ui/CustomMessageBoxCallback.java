/*
 * Routes a URI result holding a custom message box: it is shown at once when the activity allows
 * it, otherwise saved as pending; other result types are only logged.
 */
package com.peltara.ui;

import com.peltara.CustomMessageBox;
import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;

class CustomMessageBoxCallback extends UriListener {
   final LookoutActivity activity;

   CustomMessageBoxCallback(LookoutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onUriResult(ParcelableWithUri uri) {
      if (!(uri instanceof CustomMessageBox)) {
         LookoutActivity.logger.logError("Result is not an instance of custom message box.");
      } else if (activity != null &&
                 CustomMessageBoxActivity.shouldShowNow(activity.isActive(), (CustomMessageBox) uri)) {
         CustomMessageBoxActivity.show(activity.getApplicationContext(), (CustomMessageBox) uri);
      } else {
         // Reached when the activity is null or shouldShowNow declines, so the box is kept for
         // later.
         CustomMessageBoxActivity.savePending((CustomMessageBox) uri);
      }
   }
}
