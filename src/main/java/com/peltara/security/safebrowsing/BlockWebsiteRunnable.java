/*
 * Blocks a flagged site by applying ThreatAction.Block to its URL and origin through the
 * SafeBrowsingManager singleton. It then closes the warning activity that owns it.
 */
package com.peltara.security.safebrowsing;

import com.peltara.security.classification.ThreatAction;

class BlockWebsiteRunnable implements Runnable {
    final WarnOfWebsiteActivity activity;
    final String url;
    final String origin;
     BlockWebsiteRunnable(WarnOfWebsiteActivity owner, String url, String origin){
         activity = owner;
        this.url = url;
        this.origin = origin;
    }

    public void run(){
        SafeBrowsingManager.getInstance().applyAction(url,origin, ThreatAction.Block);
        // The activity finishes only after the block action has been applied.
        activity.finish();
    }
}
