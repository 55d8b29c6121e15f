/*
 * Runnable that calls refresh on the activity held by its RefreshHandler.
 */
package com.peltara.ui.v2;

class RefreshRunnable
  implements Runnable
{
  final RefreshHandler owner;
  
  RefreshRunnable(RefreshHandler handler)
  {
    this.owner = handler;
  }
  
  public void run()
  {
    this.owner.activity.refresh();
  }
}
