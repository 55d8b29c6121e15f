/*
 * Picks the small status-bar notification icon for the active branding from a static
 * type-to-drawable map built at class load, falling back to DEFAULT for a type without an entry.
 */
package com.peltara.branding;

import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationIcons {
    private final static Map iconsByStrategy = new ConcurrentHashMap();

    private final StrategyRegistry strategies;

    static {
        iconsByStrategy.put(BrandingType.DEFAULT, R.drawable.ic_stat_notify_default_small);
        iconsByStrategy.put(BrandingType.BBSS, R.drawable.ic_gg_stat_notify_default_small);
    }

    public NotificationIcons() {
        this(new StrategyRegistry());
    }

    NotificationIcons(StrategyRegistry strategies) {
        this.strategies = strategies;
    }

    public int getStatusIcon() {
        BrandingType type = strategies.getActiveBrandingType();
        if (!iconsByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        // The raw map stores autoboxed Integers, so the cast and intValue unbox the drawable id.
        return ((Integer) iconsByStrategy.get(type)).intValue();
    }
}
