package com.peltara.micropush.internal;

import android.os.Parcelable;

import com.peltara.modules.location.LocationInitiatorDetails;
import com.peltara.modules.lock.LockInitiatorDetails;
import com.peltara.modules.lock.UnlockInitiatorDetails;
import com.peltara.modules.scream.ScreamInitiatorDetails;
import com.peltara.modules.wipe.WipeInitiatorDetails;

/**
 * A remote command that came by push: its request details, and the work it does.
 */
public abstract class MicropushCommand {

   public abstract Parcelable getDetails();

   public abstract Runnable getRunnable();

   /**
    * The command the details belong to; each kind of command has its own kind of details.
    */
   public static MicropushCommand forDetails(Parcelable details) {
      if (details instanceof LocationInitiatorDetails) {
         return new LocateMicropushCommand((LocationInitiatorDetails) details);
      } else if (details instanceof LockInitiatorDetails) {
         return new LockMicropushCommand((LockInitiatorDetails) details);
      } else if (details instanceof UnlockInitiatorDetails) {
         return new UnlockMicropushCommand((UnlockInitiatorDetails) details);
      } else if (details instanceof ScreamInitiatorDetails) {
         return new ScreamMicropushCommand((ScreamInitiatorDetails) details);
      } else if (details instanceof WipeInitiatorDetails) {
         return new WipeMicropushCommand((WipeInitiatorDetails) details);
      }
      throw new IllegalArgumentException("No command for " + details);
   }
}
