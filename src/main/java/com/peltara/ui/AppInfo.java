package com.peltara.ui;

/**
 * Interface containing various information about the app.
 */
public interface AppInfo {
    /**
     * Read-only details about the app.
     */
    public String getDeviceId();
    public String getAppName();
    public String getCompanyName();
    public String getShortCompanyName();
    public String getVersionString();
}
