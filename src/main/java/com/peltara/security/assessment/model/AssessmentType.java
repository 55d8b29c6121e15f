package com.peltara.security.assessment.model;

/**
 * Kind of an assessment. The id is what the assessment JSON carries under "type"; the label is what
 * the assessment table stores and what the JSON may carry instead of the id. SMS and PACKAGE are the
 * kinds of the legacy threat store, whose type column starts with their code.
 */
public enum AssessmentType {
    SECURITY(1, "security"),
    PRIVACY(2, "privacy"),
    SMS(3, "sms"),
    PACKAGE(4, "package");

    /**
     * The kind that file and package scans handle.
     */
    public static final AssessmentType DEFAULT = SECURITY;

    private final int id;
    private final String label;

    AssessmentType(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return name();
    }

    /**
     * Returns null for an unknown id.
     */
    public static AssessmentType fromId(int id) {
        for (AssessmentType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns null for a null or unknown label.
     */
    public static AssessmentType fromLabel(String label) {
        for (AssessmentType type : values()) {
            if (type.label.equals(label)) {
                return type;
            }
        }
        return null;
    }
}
