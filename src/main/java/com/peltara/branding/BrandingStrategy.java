/*
 * Contract for a branding candidate: whether it applies now, and which type it stands for.
 */
package com.peltara.branding;

public interface BrandingStrategy {
    boolean isActive();

    BrandingType getBrandingType();
}
