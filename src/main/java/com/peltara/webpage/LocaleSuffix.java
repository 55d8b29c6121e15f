package com.peltara.webpage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Locales that get their own path segment in page URLs
  class LocaleSuffix {

	  static final List supportedLocales = Collections.unmodifiableList(Arrays.asList("es", "ru", "fr", "ja", "ko", "de", "pl"));

	  public static String localePath(String localeStr) {
	    // "fr" gives "/fr", while "en", null or any unlisted code gives "". The match is exact and
	    // case-sensitive.
	    return supportedLocales.contains(localeStr) ? "/" + localeStr : "";
	  }

}
