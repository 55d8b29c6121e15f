/*
 * Returns the header logo, shield button icon and lock image for the active branding. A static map
 * from branding type to a BrandingIcons triple of drawable ids is filled at class load.
 * currentIcons asks StrategyRegistry for the active type on each call and falls back to DEFAULT
 * when that type has no entry.
 */
package com.peltara.branding;

import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HeaderLogos {
    private final static Map iconsByStrategy = new ConcurrentHashMap();

    private final StrategyRegistry strategies;

    static {
        iconsByStrategy.put(BrandingType.DEFAULT,
                new BrandingIcons(R.drawable.v2_header_logo, R.drawable.ic_shield_button, R.drawable.lock_with_logo));
        iconsByStrategy.put(BrandingType.BBSS,
                new BrandingIcons(R.drawable.v2_header_gg_logo, R.drawable.ic_gg_shield_button, R.drawable.lock_gg_with_logo));
    }

    public HeaderLogos() {
        this(new StrategyRegistry());
    }

    HeaderLogos(StrategyRegistry strategies) {
        this.strategies = strategies;
    }
    /**
     * Each getter triggers its own registry lookup. If eligibility changes between calls, the
     * three images can therefore come from different types.
     */
    private BrandingIcons currentIcons() {
        BrandingType type = strategies.getActiveBrandingType();
        if (!iconsByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        return (BrandingIcons)iconsByStrategy.get(type);
    }
    public int getHeaderLogo() {
        return currentIcons().getHeaderLogoRes();
    }

    public int getShieldButtonIcon() {
        return currentIcons().getShieldButtonRes();
    }

    public int getLockImage() {
        return currentIcons().getLockImageRes();
    }
}
