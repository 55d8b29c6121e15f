package com.peltara.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.preload.PremiumPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagTest {

    /** Buckets 10 to 14 belong to the walkthrough tracking rollout; a new device keeps the bucket it draws. */
    @Test
    public void bucketedFlagFollowsTheStoredBucket() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        FeatureFlag flag = FeatureFlag.MIXPANEL_WALKTHROUGH_TRACKING;

        prefs.edit().putInt("MixpanelTrackingInWalkthrough", 10).commit();
        assertTrue(FeatureManager.getInstance().isEnabled(flag));
        prefs.edit().putInt("MixpanelTrackingInWalkthrough", 15).commit();
        assertFalse(FeatureManager.getInstance().isEnabled(flag));

        prefs.edit().remove("MixpanelTrackingInWalkthrough").commit();
        boolean drawn = FeatureManager.getInstance().isEnabled(flag);
        int bucket = prefs.getInt("MixpanelTrackingInWalkthrough", -1);
        assertTrue(bucket >= 0 && bucket < 100);
        assertEquals(drawn, FeatureManager.getInstance().isEnabled(flag));
    }

    /** On a preloaded device the debug override turns the partner prompt on and off. */
    @Test
    public void debugOverrideSetsThePreloadPartnerFeatures() {
        PremiumPrefs.getInstance().getSharedPreferences2().edit().putBoolean("Preloaded", true).commit();

        FeatureFlag.HYBRID.setOverride(true);
        assertTrue(PreloadFeatureState.getInstance().shouldShowPrompt());
        FeatureFlag.HYBRID.setOverride(false);
        assertFalse(PreloadFeatureState.getInstance().shouldShowPrompt());
    }
}
