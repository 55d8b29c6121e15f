package com.peltara.ui.v2;

import android.app.Activity;
import android.view.View;

import com.peltara.AppLogger;
import com.peltara.StatusSettingsCore;
import com.peltara.gadgetguardian.R;
import com.peltara.preload.SubscriptionInfo;

/**
 * A dashboard tile refers to an icon-button on the main status dashboard representing some state
 * related to the device. You can click on the tile to navigate into a detail screen.
 */
public abstract class DashboardTile {
   private final DashboardButton button;
   /**
    * Starts null, so the first applyStatus call always draws an icon.
    */
   private ModuleStatus currentStatus;

   /**
    * Makes the button visible and wires it to open activityClass on click.
    */
   public DashboardTile(DashboardButton button, Class<? extends Activity> activityClass) {
      this.button = button;
      this.button.setVisibility(View.VISIBLE);
      getButton().setOnClickListener(new DashboardTileClickListener(this, activityClass));
   }

   /**
    * @return the button associated with the dashboard tile.
    */
   public DashboardButton getButton() {
      return button;
   }

   /**
    * Set the visibility to the provided value.
    *
    * @param visibility the visibility of the button.
    */
   public void setButtonVisibility(int visibility) {
      button.setVisibility(visibility);
   }

   /**
    * Get the current status of the module and apply it to the button.
    */
   public abstract void updateStatus(StatusSettingsCore status, SubscriptionInfo si);

   /**
    * Produces a button module status based upon the given status color.
    *
    * @param state the current state of the module data.
    * @return the ready to use ModuleStatus.
    */
   protected ModuleStatus mapStatus(StatusColor state) {
      // Only ever returns OK, YELLOW or RED. PREMIUM, DISABLED and unknown colors log a warning
      // and fall back to OK. A null state throws from the switch.
      ModuleStatus newStatus = null;

      switch (state) {
         case GREEN:
            newStatus = ModuleStatus.OK;
            break;
         case YELLOW:
            newStatus = ModuleStatus.YELLOW;
            break;
         case RED:
            newStatus = ModuleStatus.RED;
            break;
         case PREMIUM:
         case DISABLED:
            AppLogger.logWarn("Strange state: " + state
                    + " (Premium and Disabled states are handled separately from module color)");
            newStatus = ModuleStatus.OK;
            break;
         default:
            AppLogger.logWarn("Unknown status: " + state);
            newStatus = ModuleStatus.OK;
            break;
      }

      return newStatus;
   }

   /**
    * Set the new status.
    *
    * @param newStatus the ready to use ModuleStatus
    */
   protected void applyStatus(ModuleStatus newStatus) {
      // Skips redrawing when the status is unchanged. newStatus must be non-null.
      if (!newStatus.equals(currentStatus)) {
         currentStatus = newStatus;

         // Hidden first so that only RUNNING shows the spinner again.
         button.setSpinnerVisibility(View.GONE);

         switch (newStatus) {
            case OK:
               button.setStatusIconResource(R.drawable.v2_ic_status_check);
               break;

            case YELLOW:
               button.setStatusIconResource(R.drawable.v2_ic_status_warning);
               break;

            case RED:
               button.setStatusIconResource(R.drawable.v2_ic_status_malware);
               break;

            case PREMIUM:
               button.setStatusIconResource(R.drawable.v2_ic_status_free);
               break;

            case RUNNING:
               // RUNNING pairs the visible spinner with a background icon.
               button.setSpinnerVisibility(View.VISIBLE);
               button.setStatusIconResource(R.drawable.v2_ic_status_spinner_bg);
               break;

            case DISABLED:
               button.setStatusIconResource(R.drawable.v2_ic_status_disabled);
               break;
         }
      }
   }
}
