/*
 * Walkthrough rule that is enabled when the device utilities report the multi-step walkthrough on.
 * Its flow runs start, middle and end screens, then the shared account-creation screen.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.utils.DeviceUtils;

import java.util.List;

public class MultiStepWalkthroughRule extends WalkthroughRule
{
    private DeviceUtils deviceUtils;

    public MultiStepWalkthroughRule()
    {
        deviceUtils = DeviceUtils.getInstance();
    }

    @Override
    public boolean isEnabled()
    {
        return deviceUtils.isMultiStepWalkthroughEnabled();
    }

    @Override
    public WalkthroughFlow createFlow()
    {
        // Order sets navigation: getNextActivity on the start class returns the middle class, and
        // on the end class it returns the account screen.
        List activities = activitiesOf(MultiStepStartActivity.class, MultiStepMiddleActivity.class,
                                       MultiStepEndActivity.class);
        return new WalkthroughFlow("GrowthProductWalkthrough",
                                   activities,
                                   CreateAccountNewActivity.class);
    }
}
