package com.peltara.feature;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A flag that devices whose language is one of the given ones belong to.
 */
final class LanguageFlag extends FeatureFlag {
    private final List<String> languages;

    LanguageFlag(String name, String... languages) {
        super(name);
        this.languages = Arrays.asList(languages);
    }

    @Override
    boolean belongs() {
        return languages.contains(Locale.getDefault().getLanguage());
    }
}
