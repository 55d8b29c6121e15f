package com.peltara.assessment.file;

/**
 * The scan policy a scanner hands to the contexts it builds.
 */
public interface PolicyCache extends Scanner {
}
