/*
 * Returns a fixed package-name string, which BbssEligibility compares against its own literal.
 */
package com.peltara.device;

public class PackageNameProvider {
    public String getPackageName() {
        return "com.peltara.gadgetguardian";
    }
}
