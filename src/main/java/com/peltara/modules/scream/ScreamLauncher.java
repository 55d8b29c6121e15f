package com.peltara.modules.scream;

import android.content.Intent;

import com.peltara.LookoutApplication;

public class ScreamLauncher
{
  /**
   * The details travel as a Parcelable extra under SCREAM_INITIATOR_DETAILS_INTENT_EXTRA.
   */
  public void startScream(ScreamInitiatorDetails paramScreamInitiatorDetails)
  {
    LookoutApplication.getContext().startService(createIntent(paramScreamInitiatorDetails));
  }
  
  /**
   * Cancels through a static call on ScreamService, not through an intent.
   */
  public void cancelScream() {
    ScreamService.cancel();
  }
  
  protected Intent createIntent(ScreamInitiatorDetails paramScreamInitiatorDetails) {
    Intent localIntent = new Intent(LookoutApplication.getContext(), ScreamService.class);
    localIntent.putExtra("SCREAM_INITIATOR_DETAILS_INTENT_EXTRA", paramScreamInitiatorDetails);
    return localIntent;
  }
}
