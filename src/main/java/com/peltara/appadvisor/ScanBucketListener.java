/*
 * Sorts scanned apps into buckets as a scan runs: filters and buckets are parallel arrays, and the
 * filter at each index decides membership in the bucket at the same index. A scan start clears
 * ScanBucketCache and resets every bucket. Each finished app goes through every filter and is
 * added with only the assessments its filter selected. The list of buckets it joined is then
 * reported to the cache.
 */
package com.peltara.appadvisor;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanListener;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Stage;
import com.peltara.assessment.AssessmentSet;
import com.peltara.scan.engine.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ScanBucketListener implements ScanListener {
    private final com.peltara.assessment.Selector[] filters;
    private final AppBucket[] buckets;

    public ScanBucketListener(com.peltara.assessment.Selector[] filters, AppBucket[] buckets) {
        this.filters = filters;
        this.buckets = buckets;
    }

    public AppBucket[] getBuckets() {
        return this.buckets;
    }

    @Override
    public void scanStarted(ScanContext task) {
        ScanBucketCache.clear();
        for (AppBucket b : this.buckets) {
            b.reset();
        }
    }

    @Override
    public void resourceStarted(Resource item, ScanContext task) {
    }

	@Override
	public void stageStarted(Stage stage, Resource item, ScanContext task) {
	}

	@Override
	public void stageProgress(Stage stage, ScanContext task, Resource item,
			int total, int complete) {
	}
	
	@Override
	public void stageFinished(Stage stage, Resource item, ScanContext task) {
	}

	@Override
    public void resourceFinished(Resource item, ScanContext task) {
        if (item instanceof AppInfo) {
            AssessmentSet set = task.getResourceHandler(item);
            AppInfo info = (AppInfo) item;
            
            List<AppBucket> buckets = new ArrayList<AppBucket>();

            for (int i = 0; i < this.buckets.length; i++) {
                AssessmentSet filtered = filters[i].select(set);
                if (!filtered.isEmpty()) {
                    // addEntry ignores a package already in the bucket, but the bucket is still
                    // listed in the report.
                    this.buckets[i].addAssessedEntry(info, filtered);
                    buckets.add(this.buckets[i]);
                }
            }
            
            ScanBucketCache.report(info, buckets);
        }
    }

    @Override
	public void scanFinished(ScanContext task) {
	}
}
