/*
 * Runnable that finishes the given AppDetailActivity when it is run.
 */
package com.peltara.ui.v2;

class FinishRunnable
  implements Runnable
{
  final AppDetailActivity activity;
  
  FinishRunnable(AppDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.finish();
  }
}
