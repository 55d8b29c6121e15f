package com.peltara.ui.v2.walk1st;

import com.peltara.gadgetguardian.R;

/**
 * The product walkthrough's screen about backing up.
 */
public class ProductWalkthroughBackupActivity extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.product_walkthrough_backup_text;
    }
}
