/*
 * Maps rows of the assessment table to Assessment objects and back. createEntity, which
 * EntityCursor calls for each row, delegates to buildAssessment, which reads every column by name.
 * toContentValues builds the column map used when AssessmentTable writes a row with replace.
 * Column names here must match AssessmentTable's columns array and its CREATE TABLE statement; the
 * order of columns does not matter because lookups are by name.
 */
package com.peltara.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentResponse;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.assessment.model.Classification;

public class AssessmentCursor extends EntityCursor
{
    public AssessmentCursor(Cursor cursor)
    {
        super(cursor);
    }

    @Override
    protected Object createEntity()
    {
        return buildAssessment();
    }

    /**
     * assessment_id, severity, response_id and policy_version are unboxed with intValue or
     * longValue, so if getInteger or getLong returns null for a row, this method throws
     * NullPointerException.
     */
    protected Assessment buildAssessment()
    {
        Assessment assessment = new Assessment();
        assessment.setId(getInteger("assessment_id").intValue());

        assessment.setType(AssessmentType.fromLabel(getString("type")));
        assessment.setSeverity(new AssessmentLevel(getInteger(
                "severity").intValue()));

        // The classification name and id are read before the other fields because together they
        // decide below between the stored classification and the default. For example, a blank
        // name or a null id gives Classification.DEFAULT.
        String classificationName = getString("classification_name");
        Integer classificationId = getInteger("classification_id");
        assessment.setResponse(AssessmentResponse.create(getString("response_name"), getInteger("response_id").intValue()));
        assessment.setPlatform(getString("platform"));
        assessment.setTag(getString("tag"));
        assessment.setVariant(getString("variant"));
        assessment.setPolicyVersion(getLong("policy_version").longValue());
        assessment.setName(getString("name"));
        // Fall back to the default classification when the stored one is incomplete
        assessment.setClassification(!org.apache.commons.lang.StringUtils.isBlank(classificationName) && classificationId != null
                ? Classification.create(classificationName, classificationId.intValue())
                : Classification.DEFAULT);
        return assessment;
    }

    /**
     * A null assessment throws IllegalArgumentException. Optional fields that are null are left
     * out of the map. Because the row is written with replace, which deletes and reinserts the
     * row, a column left out ends up NULL rather than keeping its old value.
     */
    static ContentValues toContentValues(Assessment assessment)
    {
        if (assessment == null)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("assessment_id",
                    Long.valueOf(assessment.getId()));
            if (assessment.getType() != null)
            {
                values.put("type", assessment.getType()
                        .getLabel());
            }
            if (assessment.getSeverity() != null)
            {
                values.put("severity", Integer.valueOf(assessment.getSeverity().getValue()));
            }
            if (assessment.getResponse() != null)
            {
                values.put("response_name", assessment
                        .getResponse().getName());
                values.put("response_id", Integer.valueOf(assessment
                        .getResponse().getId()));
            }
            if (assessment.getClassification() != null)
            {
                values.put("classification_id", Integer.valueOf(assessment
                        .getClassification().getId()));
                values.put("classification_name", assessment
                        .getClassification().getName());
            }
            if (assessment.getName() != null)
            {
                values
                        .put("name", assessment.getName());
            }
            if (assessment.getPlatform() != null)
            {
                values.put("platform", assessment
                        .getPlatform());
            }
            if (assessment.getTag() != null)
            {
                values.put("tag", assessment.getTag());
            }
            if (assessment.getVariant() != null)
            {
                values.put("variant", assessment
                        .getVariant());
            }
            // policy_version and assessment_id are always written because they are read as
            // primitives, so they are never null here.
            values.put("policy_version",
                    Long.valueOf(assessment.getPolicyVersion()));
            return values;
        }
    }
}
