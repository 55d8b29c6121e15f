package com.peltara.assessment.file;

/**
 * The scan policy a scan context carries.
 */
public interface Scanner {
}
