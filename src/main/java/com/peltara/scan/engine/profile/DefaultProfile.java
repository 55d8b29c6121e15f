package com.peltara.scan.engine.profile;

import com.peltara.appadvisor.Profile;

/**
 * A profile named by its source, for example a permission name. Two profiles of the same source
 * are equal, so a filter built before a scan matches the profile the scan records.
 */
public class DefaultProfile implements Profile {
    private final String source;

    public DefaultProfile(String source) {
        this.source = source;
    }

    /**
     * A profile is no scan result, so it matches no result type.
     */
    @Override
    public boolean matches(Class clazz) {
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultProfile && this.source.equals(((DefaultProfile) obj).source);
    }

    @Override
    public int hashCode() {
        return this.source.hashCode();
    }

    @Override
    public String toString() {
        return "Profile:" + this.source;
    }
}
