/*
 * Visitor that runs several pattern trackers over a buffered resource in one pass, offering each
 * filled chunk to every tracker not yet in MatchState.FINAL. On a hit, each signature key in that
 * slot becomes a matcher through AssessmentFactory and is evaluated against the scan context.
 * Resources that are not buffered, and an empty sequence list, are skipped.
 */
package com.peltara.scan.heuristic;

import com.peltara.scan.bytes.ByteKey;
import com.peltara.definitions.signatures.AssessmentFactory;
import com.peltara.definitions.signatures.SequenceIndex;
import com.peltara.matcher.PatternKey;
import com.peltara.assessment.BufferedResource;
import com.peltara.assessment.DigestingBuffer;
import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ResultConsumer;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.TypeMatcher;
import com.peltara.assessment.Visitor;
import com.peltara.utils.MatchState;

import java.io.IOException;

public class SequenceScanner extends PrioritizedBase implements Visitor {

	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory
			.getLogger(SequenceScanner.class);

	private SequenceIndex sequenceSource;
	private ScannerSlot[] scanners;

	@Override
	public void visit(Resource resource, ScanContext context) {
		if (resource instanceof BufferedResource) {
			BufferedResource buffer = (BufferedResource) resource;
			if (!sequenceSource.getSequences().isEmpty()) {
				scanBuffer(buffer, context);
			}
		}
	}

	private void scanBuffer(BufferedResource buffer, ScanContext context) {
		try {
			DigestingBuffer stream = buffer.getStream();
			long start = 0;
			if (log.isDebugEnabled()) {
				start = System.currentTimeMillis();
			}
			for (int i = 0; i < scanners.length; i++) {
				// Each tracker is reset at the stream's current offset before the first fill; this
				// must precede the loop, which only calls search.
				scanners[i].tracker.reset(stream.getOffset());
			}
			try {
				int len;
				while ((len = stream.fill()) > 0) {
					for (int i = 0; i < scanners.length; i++) {
						ScannerSlot slot = scanners[i];
						// Trackers in FINAL are skipped, so a finished tracker is not searched
						// again for the rest of this buffer.
						if (!slot.tracker.getState().equals(MatchState.FINAL)) {
							int pos = slot.tracker.search(stream, len);
							// -1 means no hit in this chunk, so no signatures are evaluated for
							// this slot.
							if (pos == -1) {
								continue;
							}
							PatternKey[] sigs = slot.signatures;
							for (PatternKey key : sigs) {
								TypeMatcher matcher = AssessmentFactory
										.create(key, this);
								// Matchers that accept a ByteKey receive one built from the
								// tracker's pattern, not from the buffer bytes, before evaluation.
								if (matcher.matches(ByteKey.class)) {
									((ResultConsumer) matcher)
											.accept(new ByteKey(
													slot.tracker.getPattern()));
								}
								// Every key in the slot is evaluated, whether or not it took a
								// ByteKey.
								context.evaluate(buffer, matcher);
							}
						}
					}
				}
			} catch (IOException e) {
				// A read failure stops the fill loop; it is logged with its stack trace and the
				// debug summary still runs.
				log.warn("Read failure while processing buffer "
						+ buffer.getUri(), e);
			}
			if (log.isDebugEnabled()) {
				long stop = System.currentTimeMillis();
				log
						.debug(new StringBuilder().append("Evaluated ")
								.append(sequenceSource.getSequences().size()).append(
										" sequences on ").append(
										buffer.getUri()).append(" in ").append(
										(stop - start))
								.append("ms - entropy score: ").append(
										stream.isMeasuringEntropy() ? stream
												.getEntropy() : "not scored")
								.toString());
			}
		} catch (IOException e) {
			// FIXME raise scan exception
			log.warn("Could not process " + buffer.getUri() + ": " + e);
		}
	}
}
