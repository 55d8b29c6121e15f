package com.peltara.appadvisor;

import com.peltara.assessment.TypeMatcher;

/**
 * What an app may do, such as a permission it asks for. The scan records the profiles of each app
 * in its assessment set, and the bucket filters select them by equality.
 */
public interface Profile extends TypeMatcher {
}
