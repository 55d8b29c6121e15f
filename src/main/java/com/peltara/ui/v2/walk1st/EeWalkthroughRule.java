/*
 * Walkthrough rule that is enabled on devices the device utilities report as Ee. Its flow shows
 * one product walkthrough screen, followed by the shared account-creation screen.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.ui.v2.EEProductWalkthrough;
import com.peltara.utils.DeviceUtils;

public class EeWalkthroughRule extends WalkthroughRule
{
    private final DeviceUtils deviceUtils;

    public EeWalkthroughRule()
    {
        // The device utilities singleton is captured once, and isEnabled asks it on every call.
        deviceUtils = DeviceUtils.getInstance();
    }

    @Override
    public boolean isEnabled()
    {
        return deviceUtils.isEeDevice();
    }

    @Override
    public WalkthroughFlow createFlow()
    {
        return new WalkthroughFlow("GrowthProductWalkthrough",
                                   activitiesOf(EEProductWalkthrough.class),
                                   CreateAccountNewActivity.class);
    }
}
