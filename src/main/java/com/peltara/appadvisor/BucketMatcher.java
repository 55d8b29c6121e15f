/*
 * Turns an assessment set into a display name: selectors are tried in array order, and the first
 * that selects anything yields the name at the same index; if none does, the result is null.
 */
package com.peltara.appadvisor;

import com.peltara.assessment.AssessmentSet;

public class BucketMatcher {
    private final com.peltara.assessment.Selector[] filters;
    private final String[] names;

    public BucketMatcher(com.peltara.assessment.Selector[] filters, String[] names) {
        this.filters = filters;
        this.names = names;
    }

    public String findMatchingName(AssessmentSet set) {
        for (int i = 0; i < this.filters.length; i++) {
            if (!this.filters[i].select(set).isEmpty()) {
                return names[i];
            }
        }

        return null;
    }
}
