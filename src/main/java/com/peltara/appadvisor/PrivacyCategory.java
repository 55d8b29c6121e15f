/*
 * Immutable holder for the six display strings of one privacy category; buckets read its name,
 * description and short description. The constructor takes header third, before description, which
 * differs from the field order.
 */
package com.peltara.appadvisor;

public class PrivacyCategory {
    private final String name;
    private final String categoryName;
    private final String description;
    private final String shortDescription;
    private final String dashboardDescription;
    private final String header;

    public PrivacyCategory(String name, String categoryName, String header, String description, String shortDescription,
                           String dashboardDescription) {
        this.name = name;
        this.categoryName = categoryName;
        this.header = header;
        this.description = description;
        this.shortDescription = shortDescription;
        this.dashboardDescription = dashboardDescription;
    }

    public String getName() {
        return this.name;
    }

    public String getCategoryName(){
    	return this.categoryName;
    }
    
    public String getDescription() {
        return this.description;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getDashboardDescription() {
        return this.dashboardDescription;
    }

    @Override
    public String toString() {
        // Joins all six strings with "/" in constructor order; no other method here returns the
        // header.
        return this.name + "/" + this.categoryName + "/" +this.header + "/" + this.description + "/" + this.shortDescription + "/" + this.dashboardDescription;
    }
}
