package com.peltara.contacts;

/**
 * The XML tag names written for one phone type.
 */
class PhoneTypeMapping {
    /**
     * label is the main type tag. subtype is an optional second tag, null when there is none.
     */
    public String label;
    public String subtype;

    public PhoneTypeMapping(String label, String subtype) {
        this.label = label;
        this.subtype = subtype;
    }
}
