package com.peltara.modules.scream;

import android.content.Intent;

import com.peltara.LookoutApplication;

public class ScreamLauncher
{
  /**
   * The details travel as a Parcelable extra under SCREAM_INITIATOR_DETAILS_INTENT_EXTRA.
   */
  public void startScream(ScreamInitiatorDetails details)
  {
    LookoutApplication.getContext().startService(createIntent(details));
  }
  
  /**
   * Cancels through a static call on ScreamService, not through an intent.
   */
  public void cancelScream() {
    ScreamService.cancel();
  }
  
  protected Intent createIntent(ScreamInitiatorDetails details) {
    Intent intent = new Intent(LookoutApplication.getContext(), ScreamService.class);
    intent.putExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA", details);
    return intent;
  }
}
