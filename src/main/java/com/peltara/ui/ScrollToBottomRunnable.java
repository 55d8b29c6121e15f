/*
 * Scrolls the debug screen's scroll view to the log text's bottom edge; DebugLogActivity posts it
 * so it runs after layout has fixed getBottom.
 */
package com.peltara.ui;

import android.widget.ScrollView;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

class ScrollToBottomRunnable implements Runnable {

   final DebugLogActivity activity;
   final TextView logView;

   ScrollToBottomRunnable(DebugLogActivity activity, TextView logView) {
      this.activity = activity;
      this.logView = logView;
   }

   @Override
   public void run() {
      ScrollView sv = (ScrollView) activity.findViewById(R.id.debug_scrollview);
      sv.scrollTo(0, logView.getBottom());
   }
}
