/*
 * Static helpers for the assessment SQLite table: creating it, reading one row by id through
 * AssessmentCursor, writing a row only when the incoming assessment replaces the stored one, and
 * converting assessments to and from JSON. The database comes from the SecurityStore singleton.
 * Database errors are logged and turned into a null or false result instead of being thrown to the
 * caller.
 */
package com.peltara.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.assessment.model.Classification;

import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentTable
{
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AssessmentTable.class);
    protected static final String[] columns = { "assessment_id", "type", "severity", "response_id", "response_name", "classification_id", "classification_name", "policy_version", "name", "platform", "tag", "variant" };

    public static void createTable(SQLiteDatabase database)
    {
        try
        {
            // A failed CREATE is only logged, so callers cannot tell from this method whether the
            // table exists.
            log.debug ("CREATE TABLE assessment (assessment_id INTEGER PRIMARY KEY, type TEXT, severity INTEGER, response_id INTEGER, response_name TEXT, classification_name TEXT, classification_id INTEGER, policy_version REAL,  name TEXT, platform TEXT, tag TEXT, variant TEXT);");
            database.execSQL("CREATE TABLE assessment (assessment_id INTEGER PRIMARY KEY, type TEXT, severity INTEGER, response_id INTEGER, response_name TEXT, classification_name TEXT, classification_id INTEGER, policy_version REAL,  name TEXT, platform TEXT, tag TEXT, variant TEXT);");
        }
        catch (SQLException e)
        {
            log.error("Couldn't create table", e);
        }
    }

    public static void onUpgrade(SQLiteDatabase database,
            int oldVersion, int newVersion)
    {
        // Only an upgrade from version 1 creates the table. For example, an upgrade from 1 to 2
        // runs createTable, while one from 2 to 3 changes nothing. The default branch coming first
        // does not affect matching.
        switch (oldVersion)
        {
        default:
            break;
        case 1:
            createTable(database);
        }
    }

    protected static Assessment queryAssessment(long id)
    {
        Assessment assessment = null;
        try
        {
            SQLiteDatabase database = SecurityStore.getInstance()
                    .getDatabase();
            String[] queryColumns = columns;
            // The id is a long concatenated straight into the where clause, so it needs no
            // quoting. The cursor is closed in finally even when first throws, and any exception
            // makes this method return null.
            AssessmentCursor cursor = new AssessmentCursor(
                    database.query("assessment", queryColumns,
                            "assessment_id=" + id, null, null, null,
                            null));
            try
            {
                assessment = (Assessment) cursor
                        .first();
            }
            finally
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            log.error("get assessment", e);
        }
        return assessment;
    }

    protected static boolean insertAssessment(Assessment assessment)
    {
        try
        {
            if (assessment == null)
            {
                throw new IllegalArgumentException("null");
            }
            // An id of zero is rejected before any query. The existing row, which may be null when
            // none is stored, is passed to replaces. When replaces returns false, nothing is
            // written and the method returns false.
            if (assessment.getId() == 0L)
            {
                throw new IllegalArgumentException("0");
            }
            Assessment existing = queryAssessment(assessment
                    .getId());
            if (assessment.replaces(existing))
            {

                long rowId = SecurityStore
                        .getInstance()
                        .getDatabase()
                        .replace("assessment", null,
                                AssessmentCursor.toContentValues(assessment));
                // SQLiteDatabase.replace returns -1 on failure, so true means a row was inserted
                // or overwritten.
                return rowId !=-1;
            }
            
            return false;
		}
		catch (Exception e)
		{
			log.error("insert assessment", e);
		}

		return false;
	}

	/**
	 * Null fields become an empty string or 0, so the keys are present for the reader. The
	 * exception is name: putting a null value into a JSONObject removes the key. type is written
	 * as its numeric id. Returns null if a put fails.
	 */
	public static JSONObject toJson(Assessment assessment)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("id", assessment.getId());
			json.put("tag", (assessment.getTag() == null ? "" : assessment.getTag()));
			json.put("name", assessment.getName());
			json.put("classification", (assessment.getClassification() == null ? "" : assessment.getClassification().getName()));
			json.put("category", (assessment.getClassification() == null ? "" : assessment.getClassification().getCategory()));
			json.put("variant", (assessment.getVariant() == null ? "" : assessment.getVariant()));
			json.put("severity", (assessment.getSeverity() == null ? 0 : assessment.getSeverity().getValue()));
			json.put("response_id", (assessment.getResponse() == null ? 0 : assessment.getResponse().getId()));
			json.put("type", (assessment.getType() == null ? 0 : assessment.getType().getId()));
			json.put("policy_version", assessment.getPolicyVersion());
		}
		catch (JSONException e) {
			log.error("JSON creation exception", e);
			return null;
		}
		return json;
	}

	/**
	 * Builds an assessment from JSON. id, severity, response_id, name and type are required: a
	 * missing one makes getInt or getString throw, and the method returns null. tag and variant
	 * use optString, which gives an empty string when the key is missing. policy_version comes
	 * from the argument, not the JSON, and platform is always "Android".
	 */
	public static Assessment fromJson(JSONObject json, long policyVersion) {
		Assessment assessment = new Assessment();
		try
		{
			assessment.setId(json.getInt("id"));
			assessment.setPolicyVersion(policyVersion);
			assessment.setSeverity(new AssessmentLevel(json.getInt("severity")));
			assessment.setResponse(AssessmentResponse.create("", json.getInt("response_id")));
			// If either classification or category is empty or missing, the assessment gets
			// Classification.DEFAULT, even if the other one is present.
			if ((org.apache.commons.lang.StringUtils.isEmpty(json.optString("classification"))) || (org.apache.commons.lang.StringUtils.isEmpty(json.optString("category")))) {
				assessment.setClassification(Classification.DEFAULT);
			} else {
				assessment.setClassification(Classification.create(
						json.optString("classification"), 
						json.optString("category")));
			}

			assessment.setPlatform("Android");
			assessment.setTag(json.optString("tag"));
			assessment.setVariant(json.optString("variant"));
			assessment.setName(json.getString("name"));

			// The type may arrive either as a numeric id or as a label
			String assessmentType = json.getString("type");
			// For example, "3" parses and goes through fromId(3), while a non-numeric string such
			// as "abc" throws NumberFormatException and is looked up with fromLabel.
			try {
				assessment.setType(AssessmentType.fromId(Integer.parseInt(assessmentType)));
			} catch (NumberFormatException nfe) {
				assessment.setType(AssessmentType.fromLabel(assessmentType));
			}

		} catch(JSONException e) {
			return null;
		}
		return assessment;
	}
}
