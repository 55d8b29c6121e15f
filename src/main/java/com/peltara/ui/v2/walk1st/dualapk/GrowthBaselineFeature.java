/*
 * Enables a walkthrough step only when the device provider reports a particular package as
 * installed, and builds that step's flow, named GrowthBaseline, around the dual-APK registration
 * prevention activity. The provider is fixed at construction and reused for every enabled check.
 */
package com.peltara.ui.v2.walk1st.dualapk;

import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.ui.v2.walk1st.WalkthroughRule;
import com.peltara.utils.DeviceIdProvider;

public class GrowthBaselineFeature extends WalkthroughRule
{

    private final DeviceIdProvider deviceIdProvider;

    public GrowthBaselineFeature()
    {
        this(DeviceIdProvider.getInstance());
    }

    /**
     * Takes the provider directly; the public constructor delegates here with DeviceIdProvider's
     * shared instance.
     */
    GrowthBaselineFeature(DeviceIdProvider deviceIdProvider)
    {
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public boolean isEnabled()
    {
        // Picks the package name of the other APK to look for
        final String name;
        if ("com.peltara.gadgetguardian".equals("com.peltara")) {
            name = "com.peltara.gadgetguardian";
        } else {
            name = "com.peltara";
        }
        return deviceIdProvider.isPackageInstalled(name);
    }

    @Override
    public WalkthroughFlow createFlow()
    {
        return new WalkthroughFlow(
                "GrowthBaseline",
                activitiesOf(
                        DualApkRegistrationPreventionActivity.class),
                null);
    }
}
