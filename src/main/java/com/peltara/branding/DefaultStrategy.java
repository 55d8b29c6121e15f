/*
 * Fallback strategy that is always active and reports DEFAULT, so a registry lookup ends on it
 * when nothing earlier applies.
 */
package com.peltara.branding;

public class DefaultStrategy implements BrandingStrategy {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public BrandingType getBrandingType() {
        return BrandingType.DEFAULT;
    }
}
