package com.peltara.security.assessment.model;

/**
 * Severity of an assessment. Levels are ordered by their value, which is what the assessment
 * table and the assessment JSON keep under "severity" and what the legacy threat store holds in
 * its severity column. 0 is NONE, the value written for a missing severity.
 */
public class AssessmentLevel {

    /**
     * No assessment, or one of another type. It ranks below NONE, so it never raises a combined
     * state.
     */
    public static final AssessmentLevel UNKNOWN = new AssessmentLevel(-1);
    public static final AssessmentLevel NONE = new AssessmentLevel(0);
    public static final AssessmentLevel NO_ACTION = new AssessmentLevel(1);
    public static final AssessmentLevel ACTION = new AssessmentLevel(2);
    public static final AssessmentLevel MEDIUM = new AssessmentLevel(3);
    public static final AssessmentLevel HIGH = new AssessmentLevel(4);
    /**
     * The least level of an active threat, one that calls for action: threat lists show the
     * threats at this level or above.
     */
    public static final AssessmentLevel ACTIVE = ACTION;

    private static final AssessmentLevel[] KNOWN = { UNKNOWN, NONE, NO_ACTION, ACTION, MEDIUM, HIGH };

    private final int value;

    public AssessmentLevel(int value) {
        this.value = value;
    }

    /**
     * Returns the known level with this value, or UNKNOWN for any other value.
     */
    public static AssessmentLevel fromValue(int value) {
        for (AssessmentLevel level : KNOWN) {
            if (level.value == value) {
                return level;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    /**
     * The value as text, for example "4" for HIGH.
     */
    public String getCode() {
        return Integer.toString(value);
    }

    public boolean isAtLeast(AssessmentLevel other) {
        return value >= other.value;
    }

    public boolean matches(AssessmentLevel other) {
        return other != null && value == other.value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AssessmentLevel && ((AssessmentLevel) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
