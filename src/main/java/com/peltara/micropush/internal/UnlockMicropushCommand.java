package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.lock.UnlockInitiatorDetails;

public class UnlockMicropushCommand extends MicropushCommand {
   final UnlockInitiatorDetails mUnlockInitiatorDetails;

   public UnlockMicropushCommand(UnlockInitiatorDetails details) {
      mUnlockInitiatorDetails = details;
   }

   @Override
   public Parcelable getDetails() {
      return mUnlockInitiatorDetails;
   }

   @Override
   public Runnable getRunnable() {
      return new UnlockCommandRunnable(this);
   }
}
