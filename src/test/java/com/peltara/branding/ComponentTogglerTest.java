package com.peltara.branding;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.peltara.FeatureManager;
import com.peltara.device.PackageNameProvider;
import com.peltara.preload.PremiumPrefs;
import com.peltara.preload.PremiumSubscription;
import com.peltara.process.ProcessKiller;
import com.peltara.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentTogglerTest {

    /** On a partner device the unbranded package shows the partner alias unless a prepaid user lacks the flag. */
    @Test
    public void aliasFollowsPrepaidStateAndStaysPut() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("bbss", true).commit();
        PremiumPrefs.getInstance().setUserActivated();
        BbssEligibility unbranded = new BbssEligibility(new PackageNameProvider() {
            @Override
            public String getPackageName() {
                return "com.peltara.other";
            }
        }, DeviceUtils.getInstance(), FeatureManager.getInstance());
        ComponentToggler toggler = new ComponentToggler(context, PremiumPrefs.getInstance(),
                PremiumSubscription.getInstance(), DeviceUtils.getInstance(), unbranded, FeatureManager.getInstance(),
                context.getPackageManager(), new ProcessKiller(context));

        toggler.refreshIfNeeded();
        toggler.refreshIfNeeded();
        assertStates(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("Prepaid", true).commit();
        toggler.refreshIfNeeded();
        assertStates(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void assertStates(Context context, int defaultState, int bbssState) {
        PackageManager pm = context.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(context, "com.peltara.ui.LoadDispatch")));
        assertEquals(defaultState, pm.getComponentEnabledSetting(new ComponentName(context, "com.peltara.ui.LoadDispatch-Default")));
        assertEquals(bbssState, pm.getComponentEnabledSetting(new ComponentName(context, "com.peltara.ui.LoadDispatch-Bbss")));
    }
}
