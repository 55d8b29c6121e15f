package com.peltara.security.assessment.model;

/**
 * One assessment of the security policy: what a matched resource is (type, classification, name),
 * how severe it is and what response it calls for. The policy version is the OTA timestamp of the
 * data the assessment came with. Assessments are equal when their ids are.
 */
public class Assessment {

    private long id;
    private AssessmentType type;
    private AssessmentLevel severity;
    private AssessmentResponse response;
    private Classification classification;
    private String name;
    private String platform;
    private String tag;
    private String variant;
    private long policyVersion;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AssessmentType getType() {
        return type;
    }

    public void setType(AssessmentType type) {
        this.type = type;
    }

    public AssessmentLevel getSeverity() {
        return severity;
    }

    public void setSeverity(AssessmentLevel severity) {
        this.severity = severity;
    }

    /**
     * The severity.
     */
    public AssessmentLevel getLevel() {
        return severity;
    }

    /**
     * The severity, by which assessments of equal priority are ranked.
     */
    public AssessmentLevel getScore() {
        return severity;
    }

    /**
     * The severity, as the threat state this assessment sets.
     */
    public AssessmentLevel getStatus() {
        return severity;
    }

    public AssessmentResponse getResponse() {
        return response;
    }

    public void setResponse(AssessmentResponse response) {
        this.response = response;
    }

    public Classification getClassification() {
        return classification;
    }

    public void setClassification(Classification classification) {
        this.classification = classification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public long getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(long policyVersion) {
        this.policyVersion = policyVersion;
    }

    /**
     * The policy version, which is the OTA timestamp of the data.
     */
    public long getTimestamp() {
        return policyVersion;
    }

    /**
     * True when other is null or has the same id and content; the policy version is not compared.
     * A null other is the policy having no entry for this id, which contradicts nothing.
     */
    public boolean matches(Assessment other) {
        return other == null
                || (id == other.id && same(type, other.type) && same(severity, other.severity)
                        && same(response, other.response) && same(classification, other.classification)
                        && same(name, other.name) && same(platform, other.platform)
                        && same(tag, other.tag) && same(variant, other.variant));
    }

    /**
     * True when this should be stored over other: other is null, older, or of the same version
     * with other content.
     */
    public boolean replaces(Assessment other) {
        return other == null || policyVersion > other.policyVersion
                || (policyVersion == other.policyVersion && !matches(other));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Assessment && ((Assessment) other).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
