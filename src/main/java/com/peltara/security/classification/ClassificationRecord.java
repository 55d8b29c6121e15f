package com.peltara.security.classification;

/**
 * The classification of an unsafe URL: the URL, a description and the names of its threat groups.
 */
public class ClassificationRecord {
    private final String url;
    private final String description;
    private final String[] groupNames;

    public ClassificationRecord(String url, String description, String[] groupNames) {
        this.url = url;
        this.description = description;
        this.groupNames = groupNames;
    }
}
