package com.peltara.security.assessment.model;

/**
 * A response to a threat, as an id and a name: the one an assessment calls for (the policy's
 * response id), or the one the user gave (UNIGNORED, REMOVED). Responses are equal when their ids
 * are, since the assessment JSON carries the id alone. Id 0 is NONE, the id written for a missing
 * response.
 */
public class AssessmentResponse {

    public static final AssessmentResponse NONE = create("NONE", 0);
    public static final AssessmentResponse SAFE = create("SAFE", 1);
    public static final AssessmentResponse UNIGNORED = create("UNIGNORED", 2);
    public static final AssessmentResponse REMOVED = create("REMOVED", 3);

    private final String name;
    private final int id;

    private AssessmentResponse(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public static AssessmentResponse create(String name, int id) {
        return new AssessmentResponse(name, id);
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AssessmentResponse && ((AssessmentResponse) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
