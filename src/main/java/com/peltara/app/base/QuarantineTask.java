package com.peltara.app.base;

import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentResponse;

/**
 * The user's response to a threat on one resource (for example its removal), with the assessment
 * it answers. The name is the resource's display name or path.
 */
public class QuarantineTask
{
    private final String uri;
    private final AssessmentResponse response;
    private final Assessment assessment;

    public QuarantineTask(String uri, String name, AssessmentResponse response, Assessment assessment)
    {
        this.uri = uri;
        this.response = response;
        this.assessment = assessment;
    }

    public String getUri()
    {
        return uri;
    }

    public AssessmentResponse getResponse()
    {
        return response;
    }

    public Assessment getAssessment()
    {
        return assessment;
    }
}
