/*
 * Detects repeated paths. The first time accepts sees a path, it only records it. Every later
 * time, it builds a byte pattern from the metadata and sends an assessment record and then a
 * fingerprint record through the scan context for the artifact given at construction.
 */
package com.peltara.assessment;

import com.peltara.patterns.bytes.BytePattern;

import java.util.HashSet;
import java.util.Set;

public class UniqueEvaluator extends PrioritizedBase implements Visitor, MetadataFilter {
    private Set seen = new HashSet();
    private ScanContext context;
    private Resource artifact;

    public UniqueEvaluator(ScanContext context, Resource artifact) {
        super(3);
        this.context = context;
        this.artifact = artifact;
    }

    @Override
    public boolean accepts(String path, Metadata metadata) {
        boolean ret = false;
        // Returns true for the second and each later sighting. The set is never cleared, so it
        // grows with every distinct path.
        if (seen.contains(path)) {
            dispatch(path, metadata);
            ret = true;
        }
        seen.add(path);
        return ret;
    }

    private void dispatch(String path, Metadata metadata) {
        BytePattern bytePattern = new BytePattern(metadata);
        // Every record built here carries id 1459, so AssessmentRecord.equals treats them all as
        // equal; the assessment is evaluated before the fingerprint.
        AssessmentRecord assessment = new AssessmentRecord(1459, this);
        assessment.setData(bytePattern);
        context.evaluate(artifact, assessment);

        FingerprintRecord fingerprint = new FingerprintRecord();
        fingerprint.setData(bytePattern);
        context.evaluate(artifact, fingerprint);
    }

    @Override
    public void visit(Resource resource, ScanContext context) {
        throw new org.apache.commons.lang.NotImplementedException("evaluate is not implemented at this time");
    }

}
/* UniqueEvaluator.java */
