/*
 * Picks action-bar layout and logo resources for the active branding. Each call asks
 * StrategyRegistry for the active type, and only BBSS gets a dedicated layout or logo. For any
 * other type, getLayout and getStrategyLogo return -1. applyLogo treats -1 as the signal to fall
 * back to getLogoRes, then sets the same id as both icon and logo. The use2Logo flag selects the
 * shield variant of each logo, and for BBSS it is also required for the overflow layout.
 */
package com.peltara.branding;

import com.actionbarsherlock.app.ActionBar;
import com.peltara.menu.MenuKeyChecker;
import com.peltara.device.SdkVersionProvider;
import com.peltara.gadgetguardian.R;

public class ActionBarBranding {
    public final StrategyRegistry strategies;
    public final MenuKeyChecker policy;
    public final SdkVersionProvider device;

    public ActionBarBranding() {
        this(new StrategyRegistry(), new MenuKeyChecker(), new SdkVersionProvider());
    }

    ActionBarBranding(StrategyRegistry strategies, MenuKeyChecker policy, SdkVersionProvider device) {
        this.strategies = strategies;
        this.policy = policy;
        this.device = device;
    }

    /**
     * Returns -1 when the active type is not BBSS, so callers must check for it before inflating.
     */
    public int getLayout(boolean use2Logo) {
        int layout = -1;

        if (strategies.getActiveBrandingType() == BrandingType.BBSS) {
            layout = getBbssLayout(use2Logo);
        }

        return layout;
    }

    /**
     * Example: SDK 16 with a permanent menu key gives the no-overflow layout. SDK 12 with use2Logo
     * true gives the overflow layout whatever the menu key. SDK 10 or below, or use2Logo false,
     * always gives no-overflow.
     */
    public int getBbssLayout(boolean use2Logo) {
        // Overflow layout on API 11-13, and on later versions only without a permanent menu key
        if (device.getSdkVersion() > 10 && (device.getSdkVersion() < 14 || !policy.hasPermanentMenuKey2()) && use2Logo) {
                return R.layout.actionbar_bbss;
        } else {
            return R.layout.actionbar_bbss_no_overflow;
        }
    }

    public void applyDefaultLogo(ActionBar actionBar) {
        // The home-as-up display bit decides the logo variant: when it is set, use2Logo is true
        // and the shield logo is used.
        applyLogo(actionBar, (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    public void applyLogo(ActionBar ab, boolean use2Logo) {
        int strategyLogo = getStrategyLogo(use2Logo);
        // -1 is the value from getStrategyLogo meaning that no branding-specific logo exists.
        int resLogo = (strategyLogo == -1) ? getLogoRes(use2Logo) : strategyLogo;
        ab.setIcon(resLogo);
        ab.setLogo(resLogo);
    }

    public int getLogoRes(boolean use2Logo) {
        if (use2Logo) {
            return R.drawable.v2_ic_actionbar_shield_logo;
        } else {
            return R.drawable.v2_ic_actionbar_logo;
        }
    }

    public int getStrategyLogo(boolean use2Logo) {
        int strategyLogo = -1;

        if (strategies.getActiveBrandingType() == BrandingType.BBSS) {
            strategyLogo = getBbssLogo(use2Logo);
        }

        return strategyLogo;
    }

    public int getBbssLogo(boolean use2Logo) {
        if (use2Logo) {
            return R.drawable.v2_ic_actionbar_gadgetguardian_shield_logo;
        } else {
            return R.drawable.gg_logo;
        }
    }
}
