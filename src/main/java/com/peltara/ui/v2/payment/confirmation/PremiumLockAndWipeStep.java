/*
 * A lock and wipe step that counts as available only while the user is premium.
 */
package com.peltara.ui.v2.payment.confirmation;

import com.peltara.utils.PremiumState;

public class PremiumLockAndWipeStep extends LockAndWipeStep {

    @Override
    public boolean isAvailable() {
        return PremiumState.getInstance().isPremium();
    }
}
