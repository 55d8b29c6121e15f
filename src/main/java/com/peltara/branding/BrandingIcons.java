package com.peltara.branding;

/**
 * The header logo, shield button and lock image of one branding type.
 */
class BrandingIcons {
    private final int headerLogoRes;
    private final int shieldButtonRes;
    private final int lockImageRes;

    BrandingIcons(int headerLogoRes, int shieldButtonRes, int lockImageRes) {
        this.headerLogoRes = headerLogoRes;
        this.shieldButtonRes = shieldButtonRes;
        this.lockImageRes = lockImageRes;
    }

    int getHeaderLogoRes() {
        return headerLogoRes;
    }

    int getShieldButtonRes() {
        return shieldButtonRes;
    }

    int getLockImageRes() {
        return lockImageRes;
    }
}
