/*
 * Holds the ordered strategy list shared by all instances, and resolves the active branding type
 * as the first strategy whose isActive returns true.
 */
package com.peltara.branding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StrategyRegistry {
    /**
     * Order matters: BbssStrategy is checked before the always-active DefaultStrategy. Filling the
     * list at class load constructs BbssEligibility, which fetches the DeviceUtils and
     * FeatureManager instances at that moment.
     */
    private final static List strategies = new ArrayList();

    static {
        strategies.add(new BbssStrategy());
        strategies.add(new DefaultStrategy());
    }

    public List getStrategies() {
        // Returns the shared mutable list itself, so any change affects every instance.
        return strategies;
    }

    public BrandingType getActiveBrandingType() {
        // DEFAULT also covers an empty list or a list with no active strategy.
        BrandingType brandingType = BrandingType.DEFAULT;

        Iterator iterator = getStrategies().iterator();
        while (iterator.hasNext()) {
            BrandingStrategy strategy = (BrandingStrategy) iterator.next();
            if (strategy.isActive()) {
                brandingType = strategy.getBrandingType();
                break;
            }
        }

        return brandingType;
    }
}
