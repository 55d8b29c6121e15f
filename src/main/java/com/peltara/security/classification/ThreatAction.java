package com.peltara.security.classification;

/**
 * What the user did about a threat: blocked a dangerous website, or ignored a threat.
 */
public enum ThreatAction {
    Block,
    IGNORED
}
