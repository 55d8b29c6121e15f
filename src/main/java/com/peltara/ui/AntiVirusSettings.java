package com.peltara.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.peltara.gadgetguardian.R;
import com.peltara.utils.AvSettings;

/**
 * The anti-virus settings: anti-virus on or off (turning it off asks first) and the reporting of
 * installed apps to the app-metadata service. Both are kept in AvSettings, not in the screen's
 * preferences.
 */
public class AntiVirusSettings extends PreferenceActivity {

    CheckBoxPreference scanCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.antivirus_settings);
        scanCheckBox = (CheckBoxPreference) findPreference(AntiVirusSetting.ANTIVIRUS.toString());
        scanCheckBox.setChecked(AvSettings.getInstance().isEnabled());
        scanCheckBox.setOnPreferenceChangeListener(new ScanDisableListener(this));

        CheckBoxPreference mtn = (CheckBoxPreference) findPreference(AntiVirusSetting.AV_MTN.toString());
        mtn.setChecked(AvSettings.getInstance().isMetadataSyncEnabled());
        mtn.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                AvSettings.getInstance().setMtnEnabled((Boolean) newValue);
                return true;
            }
        });
    }
}
