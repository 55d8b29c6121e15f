package com.peltara.appadvisor;

import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.classification.ThreatAction;

/**
 * Posted on the event bus when the user's action on an app's threat (such as IGNORED) holds for
 * its assessment.
 */
public class ThreatUpdate {
    private final String packageName;
    private final String fileHash;
    private final ThreatAction action;
    private final Assessment assessment;

    public ThreatUpdate(String packageName, String fileHash, ThreatAction action, Assessment assessment) {
        this.packageName = packageName;
        this.fileHash = fileHash;
        this.action = action;
        this.assessment = assessment;
    }

    @Override
    public String toString() {
        return "ThreatUpdate:" + packageName + "/" + fileHash + "/" + action + "/" + assessment;
    }
}
