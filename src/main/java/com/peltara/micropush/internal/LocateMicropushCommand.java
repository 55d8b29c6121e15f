package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.location.LocationInitiatorDetails;

public class LocateMicropushCommand extends MicropushCommand {
   final LocationInitiatorDetails mInitiator;

   public LocateMicropushCommand(LocationInitiatorDetails details) {
      mInitiator = details;
   }

   @Override
   public Parcelable getDetails() {
      return mInitiator;
   }

   @Override
   public Runnable getRunnable() {
      return new LocateCommandRunnable(this);
   }
}
