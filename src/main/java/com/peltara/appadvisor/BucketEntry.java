/*
 * Pairs a scanned app with the assessments that put it in a bucket; prints its label.
 */
package com.peltara.appadvisor;

import com.peltara.assessment.AssessmentSet;
import com.peltara.scan.engine.AppInfo;

class BucketEntry {
    public AppInfo app;
    public AssessmentSet assessment;

    @Override
    public String toString() {
    	return this.app != null ? this.app.getLabel() : "null";
    }
}
