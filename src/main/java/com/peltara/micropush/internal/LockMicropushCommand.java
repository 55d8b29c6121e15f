package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.lock.LockInitiatorDetails;

public class LockMicropushCommand extends MicropushCommand {
   final LockInitiatorDetails mLockInitiatorDetails;

   public LockMicropushCommand(LockInitiatorDetails details) {
      mLockInitiatorDetails = details;
   }

   @Override
   public Parcelable getDetails() {
      return mLockInitiatorDetails;
   }

   @Override
   public Runnable getRunnable() {
      return new LockCommandRunnable(this);
   }
}
