package com.peltara.ui.v2.payment;

import android.app.Activity;
import android.content.Intent;

import com.peltara.utils.DeviceUtils;
import com.peltara.utils.InternalWebViewLauncher;

/**
 * Base of the upgrade screens: premium is bought in the app when the app store is there, and on
 * the web site otherwise.
 */
public class UpgradeActivity extends Activity {

    static final String EXTRA_UPGRADE_PATH = "com.peltara.gadgetguardian.UpgradePath";

    boolean backupSelected;

    /**
     * Where the user came from, for the web site; the screen's name when no path was given.
     */
    String getUpgradePath() {
        String path = getIntent().getStringExtra(EXTRA_UPGRADE_PATH);
        return path != null ? path : getClass().getSimpleName();
    }

    void upgrade() {
        if (DeviceUtils.getInstance().isBillingSupported()) {
            startActivity(new Intent(this, BillingOptionsActivity.class));
        } else {
            InternalWebViewLauncher.getInstance().launch(this, getUpgradePath());
        }
        finish();
    }
}
