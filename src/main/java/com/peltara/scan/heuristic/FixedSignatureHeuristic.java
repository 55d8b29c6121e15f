/*
 * Abstract resource signature heuristic fixed at priority 4, leaving readContent to subclasses.
 */
package com.peltara.scan.heuristic;

import com.peltara.definitions.signatures.SignatureIndex;

public abstract class FixedSignatureHeuristic extends ResourceSignatureHeuristic {

	public FixedSignatureHeuristic(SignatureIndex signatureSource) {
		super(signatureSource, 4);
	}

}
