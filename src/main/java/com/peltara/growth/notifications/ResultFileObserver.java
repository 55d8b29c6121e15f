/*
 * FileObserver on a path given at construction that forwards a single event code to the listener
 * held by its GrowthFileMonitor.
 */
package com.peltara.growth.notifications;

import android.os.FileObserver;

class ResultFileObserver
    extends FileObserver {
    final GrowthFileMonitor owner;

    ResultFileObserver(GrowthFileMonitor grfilemonitor, String s) {
        super(s);
        owner = grfilemonitor;
    }

    @Override
    public void onEvent(int i, String s) {
        // Only an event code equal to exactly 0x100 reaches the listener. Other codes, or that bit
        // combined with other bits, are ignored.
        if(0x100 == i) {
            // The listener is read and called while holding the monitor's lock, so other code
            // synchronized on the monitor cannot change it in between. A null listener is skipped.
            synchronized(owner) {
                if(owner.listener != null)
                    owner.listener.onComplete();
            }
        }
    }
}
