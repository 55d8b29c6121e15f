package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

/**
 * Setup screen where the user turns the backup on or off.
 */
public class SetupBackup extends WalkthroughCheckStepActivity {

    CheckBox backupCheckBox;
    boolean nextLaunched;

    @Override
    protected int getTextId() {
        return R.string.setup_backup_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backupCheckBox = setUpCheck(Settings.isBackupEnabled(this), new BackupCheckListener(this));
    }

    void setBackupEnabled(boolean enabled) {
        Settings.setBackupEnabled(enabled, this);
    }
}
