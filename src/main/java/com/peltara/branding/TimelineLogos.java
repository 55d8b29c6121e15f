/*
 * Picks the timeline logo drawable for the active branding from a static map filled at class load.
 * It asks StrategyRegistry for the active type on every call and uses DEFAULT when that type has
 * no entry.
 */
package com.peltara.branding;

import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimelineLogos {
    private final static Map logosByStrategy = new ConcurrentHashMap();

    private final StrategyRegistry strategies;

    static {
        logosByStrategy.put(BrandingType.DEFAULT, R.drawable.ic_timeline_logo);
        logosByStrategy.put(BrandingType.BBSS, R.drawable.ic_timeline_gg_logo);
    }

    public TimelineLogos() {
        this(new StrategyRegistry());
    }

    TimelineLogos(StrategyRegistry strategies) {
        this.strategies = strategies;
    }

    public int getTimelineLogo() {
        BrandingType type = strategies.getActiveBrandingType();
        if (!logosByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        // The stored Integer is cast and unboxed; without the fallback above, a missing entry
        // would throw here.
        return ((Integer) logosByStrategy.get(type)).intValue();
    }
}
