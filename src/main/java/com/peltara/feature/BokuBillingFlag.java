/*
 * Server flag that keeps a billing URL modifier in the internal web view launcher's modifier list
 * exactly when the device belongs to the feature.
 */
package com.peltara.feature;

import com.peltara.billing.boku.BillingUrlModifier;
import com.peltara.utils.InternalWebViewLauncher;

import java.util.List;

final class BokuBillingFlag extends ServerFlag {
    BokuBillingFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        updateBokuBilling(belongs());
    }

    private void updateBokuBilling(boolean enabled) {
        final List list = InternalWebViewLauncher.getInstance().getUrlModifiers();
        final BillingUrlModifier billingUrlModifier = new BillingUrlModifier();
        // A freshly built modifier is the probe, so contains and remove rely on BillingUrlModifier
        // equality; the two checks stop repeated results from adding a second copy or removing an
        // absent entry.
        final boolean bokuAlreadyEnabled = list.contains(billingUrlModifier);
        if(enabled && !bokuAlreadyEnabled) {
            list.add(billingUrlModifier);
        } else if (!enabled && bokuAlreadyEnabled) {
            list.remove(billingUrlModifier);
        }
    }
}
