/*
 * Visitor that streams a buffered resource through a StreamMatcher built from a pattern table,
 * chunk by chunk as the buffer fills. Resources that are not buffered, and an empty table, are
 * skipped. A read failure inside the loop is logged and ends the scan early; debug logging reports
 * timing, entropy and byte counts.
 */
package com.peltara.scan.heuristic;

import com.peltara.matcher.PatternTable;
import com.peltara.matcher.StreamMatcher;
import com.peltara.assessment.BufferedResource;
import com.peltara.assessment.DigestingBuffer;
import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;

import java.io.IOException;

public class EntropyStreamAnalyzer extends PrioritizedBase implements Visitor {

	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory
			.getLogger(EntropyStreamAnalyzer.class);

	private PatternTable sequences;

	public EntropyStreamAnalyzer(PatternTable sequences) {
		super(3);
		this.sequences = sequences;
	}

	@Override
	public void visit(Resource resource, ScanContext context) {
		if (resource instanceof BufferedResource) {
			BufferedResource buffer = (BufferedResource) resource;
			if (sequences.getCount() != 0) {
				scanStream(buffer, context);
			}
		}
	}

	private void scanStream(BufferedResource buffer, ScanContext context) {
		try {
			DigestingBuffer stream = buffer.getStream();
			long start = 0;
			// The start time is taken only when log.isDebugEnabled() is true, and the elapsed time is computed
			// under the same check, so the two stay paired.
			if (log.isDebugEnabled()) {
				start = System.currentTimeMillis();
			}
			StreamMatcher matcher = new StreamMatcher(sequences);
			// start binds the matcher to this visitor, the buffer and the context, and must run
			// before any search call.
			matcher.start(this, buffer, context, -1);
			try {
				int filled;
				// fill returns the number of bytes now available; zero or a negative value ends
				// the loop, and each positive count is handed straight to search.
				while ((filled = stream.fill()) > 0) {
					matcher.search(stream, filled);
				}
			} catch (IOException e) {
				log.warn("Read failure while processing buffer "
						+ buffer.getUri(), e);
			}
			if (log.isDebugEnabled()) {
				long stop = System.currentTimeMillis();
				// Entropy appears only when the stream was measuring it; otherwise the text not
				// scored is logged in its place.
				log.debug(new StringBuilder()
						.append(getClass().getName()).append(": Evaluated ")
						.append(sequences.getCount()).append(" sequences on ")
						.append(buffer.getUri()).append(" in ")
						.append((stop - start)).append("ms - entropy score: ")
						.append(
								stream.isMeasuringEntropy() ? stream
										.getEntropy() : "not scored").append(
								" bytes through: ").append(stream.getTotalRead())
						.append(" v size: ").append(stream.getOffset())
						.toString());
			}
		} catch (IOException e) {
			// FIXME raise scan exception
			log.warn("Could not process " + buffer.getUri() + ": " + e);
		} catch (Throwable e) {
			// Any other throwable is printed to standard error and swallowed, so scanStream never
			// propagates it to visit or its caller.
			e.printStackTrace(System.err);
		}
	}
}
