/*
 * Handles privacy-type assessments for the threat-reporting base class. When counts are reported,
 * it rebuilds the privacy buckets and posts a DefaultSample with the user, warned and ignored
 * counts plus each bucket's category name and entry count.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.AppServices;
import com.peltara.core.sample.DefaultSample;
import com.peltara.security.ThreatReportingHandler;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.warning.ThreatReporter;

public class PrivacyScanTask extends ThreatReportingHandler {

	private AdvisorWarningHandler handler;

	public PrivacyScanTask(Context ctx) {
		super(ctx, AssessmentType.PRIVACY);
	}

	@Override
	protected boolean isHandledType(Assessment ass) {
		return ass.getType().equals(
				AssessmentType.PRIVACY);
	}

	
	@Override
	protected void onCountsReported(int user, int warned, int ignored) {
		// determine all the buckets, and report them out
		PrivacyManager.getInstance().reset(this.context);
		AppBucket[] buckets = PrivacyManager.getInstance().getBuckets(this.context);
		String[] bucketNames = new String[buckets.length];
		int[] bucketCounts = new int[ buckets.length];

		for ( int i=0; i< buckets.length; i+=1 ) {
			bucketNames[i] = buckets[i].getCategory().getName();
			bucketCounts[i] = buckets[i].getEntryCount();
		}
		
		AppServices.getEventBus().post(new DefaultSample(user, warned, ignored, bucketNames, bucketCounts));

	}

	@Override
	protected synchronized ThreatReporter createReporter() {
		// One AdvisorWarningHandler is created lazily and reused; the method is synchronized, so
		// concurrent callers get the same instance.
		if (handler == null) {
			handler = new AdvisorWarningHandler(this.context);
		}
		return handler;
	}

	@Override
	public void resetCounters() {
		super.resetCounters();
		AdvisorWarningHandler reporter = (AdvisorWarningHandler) createReporter();
	    // The reporter stays suppressed from a counter reset until reportCounts runs.
	    reporter.setSuppressed(true);
	}

	@Override
	public void reportCounts() {
		AdvisorWarningHandler reporter = (AdvisorWarningHandler) createReporter();
	    // Unsuppressed before the superclass is called, so the reporter is active while it
	    // reports.
	    reporter.setSuppressed(false);
		super.reportCounts();
	}

}
