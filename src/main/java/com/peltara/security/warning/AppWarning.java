/*
 * Warning about an installed app, built from its AppInfo. The base label is the app's display
 * title, while a separate app label and package name are also kept, along with caller-supplied
 * extra and source strings.
 */
package com.peltara.security.warning;

import com.peltara.scan.engine.AppInfo;

public class AppWarning extends Warning {
    private final String packageName2;
    private final String appLabel;
    private final String extra, source;

    public AppWarning(AppInfo p, String extra, String source) {
        super(p);
        packageName2 = p.getPackageName();
        appLabel = p.getAppLabel();
        this.extra = extra;
        this.source = source;
    }

    public String getExtra() {
        return extra;
    }

    public String getSource() {
        return source;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getSourcePackage() {
        return packageName2;
    }

    @Override
    public boolean isBlocking() {
        // Only a source equal to privacy_scan_report makes the warning non-blocking; any other
        // source, including null, blocks.
        return !"privacy_scan_report".equals(source);
    }
}
