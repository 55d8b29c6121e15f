/*
 * Picks the scream screen layout for the active branding from a static type-to-layout map filled
 * at class load. The active type is looked up on every call, and DEFAULT is used when the map
 * lacks an entry.
 */
package com.peltara.branding;

import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScreamLayouts {
    private final static Map layoutsByStrategy = new ConcurrentHashMap();

    private final StrategyRegistry strategies;

    static {
        layoutsByStrategy.put(BrandingType.DEFAULT, R.layout.scream);
        layoutsByStrategy.put(BrandingType.BBSS, R.layout.scream_gg);
    }

    public ScreamLayouts() {
        this(new StrategyRegistry());
    }

    ScreamLayouts(StrategyRegistry strategies) {
        this.strategies = strategies;
    }

    public int getScreamLayout() {
        BrandingType type = strategies.getActiveBrandingType();
        // Without this fallback, get would return null and the unboxing below would throw.
        if (!layoutsByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        return ((Integer) layoutsByStrategy.get(type)).intValue();
    }
}
