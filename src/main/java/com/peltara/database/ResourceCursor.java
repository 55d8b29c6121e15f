/*
 * Turns scannable_resource rows into ThreatInfo objects, and filters or aggregates over every row
 * in memory. buildResource parses the data column as JSON into a ThreatInfo and marks ignored
 * rows. toContentValues does the reverse for writes. getResourcesMatching and combineState both
 * load the full list with getAll, then walk it, skipping null entries.
 */
package com.peltara.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.security.ResponseStatus;
import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ResourceCursor extends EntityCursor
{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ResourceCursor.class);

	public ResourceCursor(Cursor cursor)
	{
		super(cursor);
	}

	@Override
	protected Object createEntity()
	{
		return buildResource();
	}

	/**
	 * Any failure, such as bad JSON in data, is logged at info level and gives null, which is why
	 * the loops below skip null entries.
	 */
	protected ThreatInfo buildResource()
	{
		ThreatInfo result = null;
		JSONObject json;
		try
		{
			json = new JSONObject(getString("data"));
			result = new ThreatInfo(getString("hash"), getString("uri"));
			result.loadFromJson(json);
			if (getBoolean("ignored"))
			{
				result.setResponseStatus(ResponseStatus.IGNORED);
			}
		}
		catch (Exception e)
		{
			log.info("Error creating JSONObject", e);
		}

		return result;
	}



	/**
	 * The uri key is the package name, and a null resource or package name throws. ignored is not
	 * in the map, so a replace of an existing row resets ignored to its column default of 0.
	 */
	static ContentValues toContentValues(ThreatInfo resource)
	{
		ContentValues contentvalues = new ContentValues();
		if (resource == null || resource.getPackageName() == null)
		{
			throw new IllegalArgumentException(
					"Resource could not have null uri");
		}
		contentvalues.put("uri", resource.getPackageName());
		contentvalues.put("hash", resource.getSha1());
		contentvalues.put("ota_version", resource.getTimestamp());
		contentvalues.put("data", resource.toJson());
		return contentvalues;
	}

	public List getResourcesMatching(AssessmentType type, AssessmentLevel severity, boolean ignored) {
		List matching = new ArrayList();
		List allResources = getAll();
		Iterator itr = allResources.iterator(); //iterate over all resources
		while (itr.hasNext())
		{
			ThreatInfo resource = (ThreatInfo)itr.next();
			if (resource == null) {
				continue;
			}
			// ignored has to match exactly: passing true returns only ignored resources, and
			// passing false returns only resources that are not ignored.
			if (ignored == resource.isIgnored())
			{
				Assessment assessment = resource.getEffectiveAssessment();
				if ((matchesType(assessment, type)) && (matchesSeverity(assessment, severity))) {
					matching.add(resource);
				}
			}
		}
		allResources.clear();
		return matching;
	}

	/**
	 * Returns the highest severity for the given type across resources that are not ignored,
	 * starting from NONE. An empty table gives NONE. A resource whose level is not above the
	 * current state is skipped. An ignored resource sets state to itself, so the state is left
	 * unchanged.
	 */
	public AssessmentLevel combineState(AssessmentType type) {
		List resources = getAll();

		AssessmentLevel state = AssessmentLevel.NONE;
		Iterator itr = resources.iterator(); 
		while (itr.hasNext())
		{
			ThreatInfo resourceData = (ThreatInfo)itr.next();
			if (resourceData == null) {
				continue;
			}
			AssessmentLevel resourceState;
			if (!resourceData.isIgnored()) {
				resourceState = resourceData.getSeverity(type);

				// For example, with levels low, high, medium in that order, the state goes NONE to
				// low to high, and medium is skipped because high is at least medium.
				if (state.isAtLeast(resourceState))
				{
					continue;
				}
			}
			else
			{
				resourceState = state;
			}

			state = resourceState;
		}


		resources.clear();
		return state;
	}

	/**
	 * A null type matches every resource; otherwise the assessment must exist and have an equal
	 * type.
	 */
	private boolean matchesType(Assessment assessment, AssessmentType type)
	{
		if (type == null) {
			return true;
		}
		if ((assessment == null) || (assessment.getType() == null)) {
			return false;
		}
		if (assessment.getType().equals(type)) {
			return true;
		}
		return false;
	}

	/**
	 * A null severity matches everything, a null assessment matches nothing, and an assessment
	 * with no severity counts as NONE.
	 */
	private boolean matchesSeverity(Assessment assessment, AssessmentLevel severity)
	{
		boolean result = false;
		if (severity == null) {
			result = true;
		} else if (assessment == null) {
			result = false;
		} else {
			AssessmentLevel compareSeverity = assessment.getSeverity();
			if (compareSeverity == null) {
				compareSeverity = AssessmentLevel.NONE;
			}
			if (compareSeverity.isAtLeast(severity)) {
				result = true;
			}
		}

		return result;
	}
}
