package com.peltara.security.assessment.model;

/**
 * What an assessed threat is, as a name and a category. The assessment table keeps the category as
 * its numeric id (classification_id) and the assessment JSON as text ("category"), so a numeric
 * category and the id are the same value in two forms.
 */
public class Classification {

    public static final Classification DEFAULT = new Classification("", "", 0);

    private final String name;
    private final String category;
    private final int id;

    private Classification(String name, String category, int id) {
        this.name = name;
        this.category = category;
        this.id = id;
    }

    /**
     * A category that is not a number gets id 0.
     */
    public static Classification create(String name, String category) {
        int id = 0;
        try {
            id = Integer.parseInt(category);
        } catch (NumberFormatException e) {
            // keeps id 0
        }
        return new Classification(name, category, id);
    }

    public static Classification create(String name, int id) {
        return new Classification(name, Integer.toString(id), id);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    /**
     * True for a classification that names a category but no particular threat, which matches
     * every classification of that category.
     */
    public boolean isCategoryOnly() {
        return (name == null || name.length() == 0) && category != null && category.length() > 0;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Classification)) {
            return false;
        }
        Classification o = (Classification) other;
        return id == o.id && same(name, o.name) && same(category, o.category);
    }

    @Override
    public int hashCode() {
        return 31 * id + (name == null ? 0 : name.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
