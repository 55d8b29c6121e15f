package com.peltara.ui.v2;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.LookoutActivity;

/**
 * The backup settings: whether backups wait for Wi-Fi.
 */
public class BackupSettings extends LookoutActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.backup_settings);
      CompoundButton wifiOnly = (CompoundButton) findViewById(R.id.backup_wifi_only);
      wifiOnly.setChecked(PremiumPrefs.getInstance().isBackupOnWifi());
      wifiOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean checked) {
            PremiumPrefs.getInstance().setBackupOnWifi(checked);
         }
      });
   }
}
