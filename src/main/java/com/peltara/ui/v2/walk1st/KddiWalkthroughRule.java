/*
 * Walkthrough rule that is enabled on devices the device utilities report as Kddi.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.utils.DeviceUtils;

public class KddiWalkthroughRule extends WalkthroughRule
{
    private final DeviceUtils deviceUtils;

    public KddiWalkthroughRule()
    {
        deviceUtils = DeviceUtils.getInstance();
    }

    @Override
    public boolean isEnabled()
    {
        return deviceUtils.isKddiDevice();
    }

    @Override
    public WalkthroughFlow createFlow()
    {
        // A null activity list makes the flow empty, so getFirstActivity returns the account
        // screen directly and getNextActivity throws.
        return new WalkthroughFlow("GrowthBaseline", null, KddiCreateAccountNewActivity.class);
    }
}
