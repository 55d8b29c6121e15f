package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.wipe.WipeInitiatorDetails;

public class WipeMicropushCommand extends MicropushCommand {
   final WipeInitiatorDetails mWipeInitiatorDetails;

   public WipeMicropushCommand(WipeInitiatorDetails details) {
      mWipeInitiatorDetails = details;
   }

   @Override
   public Parcelable getDetails() {
      return mWipeInitiatorDetails;
   }

   @Override
   public Runnable getRunnable() {
      return new WipeCommandRunnable(this);
   }
}
