/*
 * Plan kinds, each paired with a label string; getLabel gives the label and fromLabel turns a
 * label back into its constant.
 */
package com.peltara.preload;

import android.text.TextUtils;

public enum PlanType {

    UNDIFFERENTIATED(""),
    TRIAL("trial"),
    CHARTER("charter"),
    PRO("pro"),
    GRACE("grace"),
    FREE("free"),
    BETA("beta"),
    PRO_BETA("pro_beta");

    private final String label;

    private PlanType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Case-sensitive exact match, where the first constant in declaration order wins; null or
     * unmatched input gives UNDIFFERENTIATED, so "pro" gives PRO but "Pro" does not.
     */
    public static PlanType fromLabel(String label) {
        PlanType type = PlanType.UNDIFFERENTIATED;
        if (label != null) {
            for (PlanType value : PlanType.values()) {
                if (TextUtils.equals(label, value.getLabel())) {
                    type = value;
                    break;
                }
            }
        }
        return type;
    }
};
