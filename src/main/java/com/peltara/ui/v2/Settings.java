package com.peltara.ui.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.BackupSettingsCore;
import com.peltara.ConfigException;
import com.peltara.MissingDeviceSettings;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.LookoutActivity;
import com.peltara.utils.AvSettings;

/**
 * The settings screen (anti-virus, missing-device protection, signal flare) and the writers of
 * the settings it keeps.
 */
public class Settings extends LookoutActivity {

   CompoundButton avToggle;

   private static SharedPreferences prefs(Context context) {
      return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
   }

   /** Missing-device protection is on until the user turns it off. */
   public static boolean isMissingDeviceEnabled(Context context) {
      return prefs(context).getBoolean("missing_device", true);
   }

   public static void setMissingDeviceEnabled(boolean enabled, Context context) {
      prefs(context).edit().putBoolean("missing_device", enabled).commit();
   }

   /** Keeps whether signal flare is on in the core service's missing-device settings. */
   public static void setSignalFlareEnabled(boolean enabled, Context context) {
      try {
         AppServices.getCoreService().applyMissingDeviceSettings(
               new MissingDeviceSettings(MissingDeviceSettings.isSignalFlareFeatureEnabled(), enabled));
      } catch (ConfigException e) {
         AppLogger.logError("Couldn't save the signal flare setting", e);
      }
   }

   /** Whether the core service's backup settings let the backup run; off when they can't be read. */
   public static boolean isBackupEnabled(Context context) {
      try {
         return AppServices.getCoreService().getBackupSettings().isEnabled();
      } catch (ConfigException e) {
         return false;
      }
   }

   /** Keeps whether the user lets the backup run in the core service's backup settings. */
   public static void setBackupEnabled(boolean enabled, Context context) {
      try {
         AppServices.getCoreService().applyBackupSettings(new BackupSettingsCore(enabled));
      } catch (ConfigException e) {
         AppLogger.logError("Couldn't save the backup setting", e);
      }
   }

   public static void setEnabled(boolean enabled, Context context) {
      prefs(context).edit().putBoolean("enabled", enabled).commit();
   }

   public static void setCompleted(boolean completed, Context context) {
      prefs(context).edit().putBoolean("completed", completed).commit();
   }

   public static void setDismissed(boolean dismissed, Context context) {
      prefs(context).edit().putBoolean("dismissed", dismissed).commit();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.settings);
      avToggle = (CompoundButton) findViewById(R.id.settings_antivirus);
      avToggle.setChecked(AvSettings.getInstance().isEnabled());
      avToggle.setOnClickListener(new AvToggleHandler(this));

      CompoundButton missingDevice = (CompoundButton) findViewById(R.id.settings_missing_device);
      missingDevice.setChecked(isMissingDeviceEnabled(this));
      missingDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            setMissingDeviceEnabled(checked, Settings.this);
         }
      });

      CompoundButton signalFlare = (CompoundButton) findViewById(R.id.settings_signal_flare);
      try {
         signalFlare.setChecked(AppServices.getInstance().getSignalFlareSettings().isSignalFlareEnabled());
      } catch (ConfigException e) {
         AppLogger.logError("Couldn't read the signal flare setting", e);
      }
      signalFlare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            setSignalFlareEnabled(checked, Settings.this);
         }
      });
   }
}
