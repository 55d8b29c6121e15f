/*
 * Combines several processor lookups into one. lookup asks each component in array order for a
 * processor for the resource, and wraps every non-null answer in a CompositeProcessor. Null
 * components, and components that return no processor, are logged and skipped, so the result is
 * always a composite, possibly with no members.
 */
package com.peltara.assessment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Creates compound policies, depends on component policies.
 * 
 */
public class CompoundPolicyFactory implements ProcessorLookup {

    private static final Logger LOG = LoggerFactory.getLogger(CompoundPolicyFactory.class);

    private final ProcessorLookup[] factories;

    public CompoundPolicyFactory(final ProcessorLookup first,  ProcessorLookup second) {
        // Either argument may be null; a null component is skipped and logged at lookup time, not
        // rejected here.
        this(new ProcessorLookup[] { first, second });
    }

    public CompoundPolicyFactory(final ProcessorLookup[] factories) {
        // The array is kept as passed, not copied, so later changes to it by the caller change
        // which lookups run.
        this.factories = factories;
    }

    @Override
    public Processor lookup(final Resource resource) {
        List componentPolicies = new ArrayList();
        Processor[] array = new Processor[0];

        for (ProcessorLookup lookup : factories) {
            if (lookup == null) {
                LOG.error("Unexpected NULL factory in compound");
                continue;
            }

            Processor policy = lookup.lookup(resource);
            if (policy != null) {
                componentPolicies.add(policy);
            } else {
                LOG.error("Unexpected: component factory had no policy for " + resource.getClass().getName());
            }
        }
        // toArray with the empty array returns a new Processor array sized to the list, in the
        // same order as the components answered.
        Processor policy = new CompositeProcessor((Processor[]) componentPolicies.toArray(array));

        return policy;
    }

}
/* CompoundPolicyFactory.java */
