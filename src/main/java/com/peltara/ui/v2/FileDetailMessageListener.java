/*
 * Forwards an event to the file detail screen's handler as message code 2 carrying the assessment
 * id; the customer id is dropped.
 */
package com.peltara.ui.v2;

import com.peltara.security.EventListener;

class FileDetailMessageListener implements EventListener {

   final FileDetailActivity activity;

   FileDetailMessageListener(FileDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onEvent(long customerId, String assessmentId) {
      activity.handler.sendMessage(activity.handler.obtainMessage(2, assessmentId));
   }

}
