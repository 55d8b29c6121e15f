/*
 * Resolves the short application name for the active branding and inserts it into formatted
 * strings. A static map from branding type to string resource is filled once at class load. Each
 * lookup asks StrategyRegistry for the active type and falls back to DEFAULT when the map has no
 * entry.
 */
package com.peltara.branding;

import android.content.Context;

import com.peltara.gadgetguardian.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppNames {
    /**
     * The map is shared by all instances, and its values are autoboxed Integer resource ids that
     * are unboxed by the cast in getStrategyAppName.
     */
    private final static Map namesByStrategy = new ConcurrentHashMap();

    private final Context context;
    private final StrategyRegistry strategies;

    static {
        namesByStrategy.put(BrandingType.DEFAULT, R.string.short_application_name);
        namesByStrategy.put(BrandingType.BBSS, R.string.bbss_short_application_name);
    }

    public AppNames(Context context) {
        this(context, new StrategyRegistry());
    }

    public AppNames(Context context, StrategyRegistry strategies) {
        this.context = context;
        this.strategies = strategies;
    }

    public String getFormattedAppName(int formatResId) {
        // The format resource receives the app name as its only argument, for example filling a
        // %1$s placeholder.
        return context.getString(formatResId, getStrategyAppName());
    }

    public String getStrategyAppName() {
        BrandingType type = strategies.getActiveBrandingType();
        // Without this fallback, get would return null for a type with no entry, and the unboxing
        // below would throw.
        if (!namesByStrategy.containsKey(type)) {
            type = BrandingType.DEFAULT;
        }
        int nameResId = (Integer) namesByStrategy.get(type);
        return context.getString(nameResId);
    }
}
