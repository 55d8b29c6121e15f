/*
 * Runs the inherited signature matching on a resource's whole content: accepts filters the
 * resource, readContent supplies the bytes, and matchSignatures evaluates each hit against the
 * scan context.
 */
package com.peltara.scan.heuristic;

import com.peltara.definitions.signatures.SignatureIndex;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Visitor;

/**
 * Base class for heuristics that match signatures against the whole contents
 * of a resource.
 */
public abstract class ResourceSignatureHeuristic extends SignatureMatcher
		implements Visitor {

	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory
			.getLogger(ResourceSignatureHeuristic.class);

	public ResourceSignatureHeuristic(SignatureIndex signatureSource,
			int priority) {
		super(signatureSource, priority);
	}

	@Override
	public void visit(Resource resource, ScanContext context) {
		try {
			if (accepts(resource, context)) {
				byte[] content = readContent(resource);
				// A null from readContent skips matching, letting a subclass decline a resource it
				// cannot read.
				if (content != null) {
					matchSignatures(content, resource, context);
				}
			}
		} catch (ScanException e) {
			// A ScanException is logged by its message only, without a stack trace, and the
			// resource is left unmatched.
			log.warn("Could not apply resource signature heuristic: "
					+ e.getMessage());
		}
	}

	protected boolean accepts(Resource resource, ScanContext context) {
		// Default accepts everything; subclasses override this to limit which resources are read.
		return true;
	}

	protected abstract byte[] readContent(Resource resource)
			throws ScanException;

}
