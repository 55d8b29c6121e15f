/*
 * Walkthrough rule that is enabled when the billing client reports the Dt setting on. Its flow has
 * one product walkthrough screen, followed by the Dt account-creation screen.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.billing.android.BillingClient;
import com.peltara.ui.v2.DTProductWalkthrough;

public class DtWalkthroughRule extends WalkthroughRule
{
    private final BillingClient billingClient;

    public DtWalkthroughRule()
    {
        // The billing client singleton is captured once, and isEnabled asks it again on each call.
        billingClient = BillingClient.getInstance();
    }

    @Override
    public boolean isEnabled()
    {
        return billingClient.isDtEnabled();
    }

    @Override
    public WalkthroughFlow createFlow()
    {
        return new WalkthroughFlow("GrowthProductWalkthrough",
                                   activitiesOf(DTProductWalkthrough.class),
                                   DTCreateAccountNewActivity.class);
    }
}
