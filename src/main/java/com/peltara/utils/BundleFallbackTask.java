/*
 * When run, marks the premium walkthrough as shown, then reports "NO_BUNDLE_AVAILABLE" to the
 * listener, so the preference is saved before the listener reacts.
 */
package com.peltara.utils;

import com.peltara.preload.PremiumPrefs;

class BundleFallbackTask implements Runnable
{
  final TaskOwner owner;
  final FallbackListener listener;
  
  BundleFallbackTask( TaskOwner owner, FallbackListener listener )
  {
    this.owner = owner;
    this.listener = listener;
  }

  public void run()
  {
    PremiumPrefs.getInstance().setWalkthroughShown();
    listener.onFailure( "NO_BUNDLE_AVAILABLE" );
  }
}
