package com.peltara.components.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The components of one stage of a scan task (its visitors, processors or assessors), in the
 * order they run.
 */
public class ComponentProvider {

    private final List components = new ArrayList();

    public ComponentProvider add(Object component) {
        components.add(component);
        return this;
    }

    public List getComponents() {
        return components;
    }
}
