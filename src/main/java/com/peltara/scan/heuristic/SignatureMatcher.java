/*
 * Holds a signature index and a priority, and turns the index's matches for a byte array into
 * evaluated matchers for subclasses to call.
 */
package com.peltara.scan.heuristic;

import com.peltara.scan.bytes.ByteKey;
import com.peltara.definitions.signatures.AssessmentFactory;
import com.peltara.definitions.signatures.SignatureIndex;
import com.peltara.matcher.PatternKey;
import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ResultConsumer;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.TypeMatcher;
import com.peltara.assessment.Visitor;

public abstract class SignatureMatcher extends PrioritizedBase implements
		Visitor {

	private final SignatureIndex signatureSource;

	public SignatureMatcher(SignatureIndex signatureSource, int priority) {
		super(priority);
		this.signatureSource = signatureSource;
	}

	public long getVersion() {
		return signatureSource.getVersion();
	}
	
	protected boolean matchSignatures(byte[] content, Resource resource,
			ScanContext context) {
		boolean matched = false;
		if (content != null) {
			PatternKey[] patterns = signatureSource.findMatches(content);
			// A null from findMatches means no signature matched; any non-null array, even an
			// empty one, still makes the result true.
			if (patterns != null) {
				for (int i = 0; i < patterns.length; i++) {
					TypeMatcher matcher = AssessmentFactory
							.create(patterns[i], this);
					if (matcher.matches(ByteKey.class)) {
						((ResultConsumer) matcher).accept(new ByteKey(content));
					}
					context.evaluate(resource, matcher);
				}
				matched = true;
			} else {
				matched = false;
			}
		}
		return matched;
	}
}
