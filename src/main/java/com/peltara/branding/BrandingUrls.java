package com.peltara.branding;

/**
 * The website, display and locate URL strings of one branding type.
 */
class BrandingUrls {
    private final int websiteUrlRes;
    private final int displayUrlRes;
    private final int locateUrlRes;

    BrandingUrls(int websiteUrlRes, int displayUrlRes, int locateUrlRes) {
        this.websiteUrlRes = websiteUrlRes;
        this.displayUrlRes = displayUrlRes;
        this.locateUrlRes = locateUrlRes;
    }

    int getWebsiteUrlRes() {
        return websiteUrlRes;
    }

    int getDisplayUrlRes() {
        return displayUrlRes;
    }

    int getLocateUrlRes() {
        return locateUrlRes;
    }
}
