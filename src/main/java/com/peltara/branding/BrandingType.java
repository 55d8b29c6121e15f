/*
 * The branding variants that the strategies, the registry and every per-type resource map are
 * keyed on.
 */
package com.peltara.branding;

public enum BrandingType {
    DEFAULT,
    BBSS
}
