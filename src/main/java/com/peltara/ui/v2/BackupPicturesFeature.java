package com.peltara.ui.v2;

/**
 * The picture backup the user can choose along with premium, as the timeline records it.
 */
public enum BackupPicturesFeature {
   BACKUP_PICTURES(402);

   private final int eventType;

   BackupPicturesFeature(int eventType) {
      this.eventType = eventType;
   }

   /** The type of the timeline event that records the choice. */
   public int getEventType() {
      return eventType;
   }
}
