package com.peltara.scan.engine;

import com.peltara.assessment.BaseResource;

/**
 * A package as a whole, which the secondary processors assess.
 */
public class PackageRecord extends BaseResource {

    public PackageRecord(String packageName) {
        super(packageName);
    }
}
