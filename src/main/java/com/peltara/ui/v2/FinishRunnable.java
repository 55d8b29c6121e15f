package com.peltara.ui.v2;

class FinishRunnable
  implements Runnable
{
  final AppDetailActivity activity;
  
  FinishRunnable(AppDetailActivity paramAppDetailActivity)
  {
    this.activity = paramAppDetailActivity;
  }
  
  /**
   * Finishes the held AppDetailActivity whenever this runs.
   */
  public void run()
  {
    this.activity.finish();
  }
}
