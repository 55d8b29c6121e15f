/*
 * Base assessor that turns a scan result into a threat report and a stored ThreatInfo record.
 * assess finds a matching record through ProcessorChooser, loads its Assessment from the
 * SecurityStore, saves or trims the ThreatInfo, and then calls one ThreatReporter method from
 * createReporter. Subclasses choose the assessment types they own through isHandledType and
 * receive the counts through onCountsReported. The counts keep growing until resetCounters is
 * called.
 */
package com.peltara.security;

import android.content.Context;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.Assessor;
import com.peltara.assessment.ProcessorChooser;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.TypeMatcher;
import com.peltara.assessment.Visitor;
import com.peltara.database.SecurityStore;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.warning.ThreatReporter;
import com.peltara.utils.FileUtils;
import com.peltara.utils.ResponseBytesConverter;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ThreatReportingHandler implements Assessor {

	protected final Context context;
	private SecurityStore resourceStore;
	private final AssessmentType resourceType;
	/**
	 * packageCount rises for each AppInfo passed to assess; reportedCount rises only when a
	 * non-ACTION assessment is reported as resolved.
	 */
	private int packageCount;
	private int reportedCount;

	public ThreatReportingHandler(Context context, AssessmentType resourceType) {
		this(context, resourceType, SecurityStore.getInstance());
	}

	public ThreatReportingHandler(Context context, AssessmentType type,
			SecurityStore store) {
		this.context = context;
		this.resourceStore = store;
		this.resourceType = type;
	}

	@Override
	public void assess(Resource resource, ScanContext ctx) {
		if (resource instanceof AppInfo)
			packageCount++;
		// find an assessment for the resource.
		ProcessorChooser chooser = new ProcessorChooser();
		TypeMatcher match = chooser.choose(resource, ctx);

		ThreatReporter reporter = createReporter();

		// Reuses the stored record for this URI, or builds a new one whose SHA-1 field is set from
		// ResponseBytesConverter.toHexString.
		ThreatInfo rd = resourceStore.getResourceByUri(resource.getUri());
		if (rd == null) {
			rd = new ThreatInfo(resource.getUri());
			rd.setSha1(ResponseBytesConverter.toHexString(resource));
		}

		// in case when assessment can't be determined
		if (match == null) {
			// With no matching record, the threat is reported plainly and assessments of the
			// handled type are stripped from the stored record.
			reporter.reportThreat(resource);
			updateResource(rd);
			return;
		}

		// These casts throw ClassCastException if the chooser returns any TypeMatcher other than
		// an AssessmentRecord.
		Visitor visitor = ((AssessmentRecord) match).getHeuristic();
		Assessment assessment = resourceStore
				.getAssessment(((AssessmentRecord) match).getId());
		if (assessment == null) {
			reporter.reportThreat(resource);
			updateResource(rd);
			return;
		}

		// Assessments of a type the subclass does not handle are reported plainly and leave the stored
		// record untouched.
		if (!isHandledType(assessment)) {
			reporter.reportThreat(resource);
			return;
		} else {
			// A resource that is already assessed and CONFIRMED gets only a plain report, and its
			// record is not rewritten.
			if (resourceStore.isResourceAssessed(resource, assessment)
					&& rd.getResponseStatus() == ResponseStatus.CONFIRMED) {
				LOG.info("Threat already warned " + resource);
				reporter.reportThreat(resource);
				return;
			}
			ThreatInfo effectiveResource = rd;
			// Clears earlier assessments so the record holds only this one, and promotes an
			// UNCONFIRMED status to CONFIRMED before saving.
			effectiveResource.clearAssessments();
			effectiveResource.addAssessment(assessment);
			if (effectiveResource.getResponseStatus() == ResponseStatus.UNCONFIRMED)
				effectiveResource.setResponseStatus(ResponseStatus.CONFIRMED);
			resourceStore.saveResource(effectiveResource);
		}

		// NO_ACTION is checked after the save, so these assessments are stored but only reported
		// plainly.
		if (assessment.getLevel().equals(AssessmentLevel.NO_ACTION)) {
			reporter.reportThreat(resource);
			return;
		}

		if (!rd.isIgnored())
		{
			LOG.debug("Updating resource data:" + rd.getPackageName()
					+ " with Assessment ID: " + assessment.getId());
			// An ACTION level gets a detailed report; any other level is reported as resolved and
			// is counted in reportedCount.
			if (assessment.getLevel().equals(AssessmentLevel.ACTION)) {
				reporter.reportThreatWithDetails(resource, assessment, visitor);
			} else {
				reporter.reportThreatResolved(resource, assessment, visitor);
				reportedCount++;
			}
			return;
		}
	
		// here if resource was ignored
		reporter.reportThreatWithResult(resource, assessment);
	}

	/**
	 * Does nothing unless rd has an effective assessment. The loop walks a copied set, so removing
	 * handled-type assessments from rd does not disturb the iteration.
	 */
	protected void updateResource(ThreatInfo rd) {
		if (rd != null && rd.getEffectiveAssessment() != null) {

			Set<Assessment> assessments = new LinkedHashSet<Assessment>(
					rd.getAssessments());
			Iterator<Assessment> iterator = assessments.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Assessment assessment = iterator.next();
				if (isHandledType(assessment))
					rd.removeAssessment(assessment);
			} while (true);
		} else {
			return;
		}
		
		// The trimmed record is saved only when the store already holds a record under its package
		// name.
		if (!FileUtils.isEmpty(rd.getPackageName())) {
			ThreatInfo r = resourceStore.getResourceByUri(rd.getPackageName());
			if (r != null) {
				resourceStore.saveResource(rd);
			}
		} else {
			resourceStore.deleteResourceByUri(rd.getPackageName());
		}
	}

	/**
	 * Used to reset values of internal counters to count the number of packages
	 * in this assessment cycle
	 */
	public void resetCounters() {
		packageCount = 0;
		reportedCount = 0;
	}

	/**
	 * Report counts of scanners in the group
	 */
	public void reportCounts() {
		// The scanner count is read from the store when reportCounts is called, by counting
		// entries that match this handler's type.
		int scanners = resourceStore.countMatching(resourceType);
		onCountsReported(packageCount, reportedCount, scanners);
	}

	protected abstract ThreatReporter createReporter();

	protected abstract boolean isHandledType(Assessment assessment);

	protected abstract void onCountsReported(int packages, int reported,
			int scanners);

	/** Class logger */
	private static final Logger LOG = LoggerFactory.getLogger(ThreatReportingHandler.class);
}
