/*
 * Refreshes the target activity when a URI result arrives, but only while the owner activity is
 * active; the result's content is ignored.
 */
package com.peltara.ui;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;

class ConditionalRefreshCallback extends UriListener {

   final LookoutActivity owner;
   LookoutActivity target;

   ConditionalRefreshCallback(LookoutActivity owner, LookoutActivity target) {
      this.owner = owner;
      this.target = target;
   }

   @Override
   public void onUriResult(ParcelableWithUri result) {
      if (owner.isActive()) {
         target.refresh();
      }
   }
}
