package com.peltara.model.asset;

/**
 * Something an assessment is about, known by its type and category.
 */
public class Asset {
    private final String type;
    private final String category;

    public Asset(String type, String category) {
        this.type = type;
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return type + "/" + category;
    }
}
