package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.scream.ScreamInitiatorDetails;

public class ScreamMicropushCommand extends MicropushCommand {
   final ScreamInitiatorDetails mScreamInitiatorDetails;

   public ScreamMicropushCommand(ScreamInitiatorDetails details) {
      mScreamInitiatorDetails = details;
   }

   @Override
   public Parcelable getDetails() {
      return mScreamInitiatorDetails;
   }

   @Override
   public Runnable getRunnable() {
      return new ScreamCommandRunnable(this);
   }
}
