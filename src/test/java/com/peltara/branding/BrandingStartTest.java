package com.peltara.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.peltara.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandingStartTest {

    /** The app is the branded package: its brand is active and its launcher entry is kept. */
    @Test
    public void theBrandedAppStartsUnderItsBrand() throws Exception {
        Activity launcher = AppHost.launch();

        assertEquals(BrandingType.BBSS, new StrategyRegistry().getActiveBrandingType());
        new ComponentToggler(launcher).refreshIfNeeded();
        PackageManager pm = launcher.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.getComponentEnabledSetting(new ComponentName(launcher, "com.peltara.ui.LoadDispatch")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.getComponentEnabledSetting(new ComponentName(launcher, "com.peltara.ui.LoadDispatch-Bbss")));
        String name = new AppNames(launcher).getStrategyAppName();
        assertEquals(launcher.getString(com.peltara.gadgetguardian.R.string.bbss_short_application_name), name);
        assertTrue(AppHost.visibleText(launcher).contains(name));
    }
}
