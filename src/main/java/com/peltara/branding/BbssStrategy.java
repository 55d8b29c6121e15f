/*
 * Strategy that reports BBSS and is active exactly when BbssEligibility.isPrepaidBranded returns
 * true; the answer is recomputed on every isActive call.
 */
package com.peltara.branding;

public class BbssStrategy implements BrandingStrategy {
    private final BbssEligibility eligibility;

    BbssStrategy() {
        this(new BbssEligibility());
    }

    BbssStrategy(BbssEligibility eligibility) {
        this.eligibility = eligibility;
    }

    @Override
    public boolean isActive() {
        return eligibility.isPrepaidBranded();
    }

    @Override
    public BrandingType getBrandingType() {
        return BrandingType.BBSS;
    }
}
