package com.peltara.security.event;

import com.peltara.app.base.BaseEvent;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.assessment.model.Assessment;

/**
 * A threat found in a resource, as an event of the given type: the resource, its assessment and
 * the heuristic that found it.
 */
public class SecurityEvent extends BaseEvent {
    private final Resource resource;
    private final Assessment assessment;
    private final Visitor visitor;

    public SecurityEvent(int typeId, Resource resource, Assessment assessment, Visitor visitor) {
        super(typeId, 1);
        this.resource = resource;
        this.assessment = assessment;
        this.visitor = visitor;
    }

    /**
     * The type, the resource's URI and the assessment's id, joined with commas.
     */
    @Override
    public String toKey() {
        return getTypeId() + "," + resource.getUri() + "," + (assessment != null ? assessment.getId() : "") + ","
                + (visitor != null ? visitor.getClass().getSimpleName() : "");
    }
}
