/*
 * Scans a stream for the patterns in a PatternTable, one back buffer per search call: a rolling
 * hash slides a window of the table's minimum length over the bytes, each hash hit spawns a
 * ByteMatcher per candidate entry, and the active matchers advance until they settle. Confirmed
 * matches reach the table's listeners, where start installs a MatchHandler for the current thread,
 * so start must run on the thread that later calls search. search always returns -1; results
 * travel only through those listeners.
 */
package com.peltara.matcher;

import com.peltara.assessment.DigestingBuffer;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.scan.heuristic.EntropyStreamAnalyzer;
import com.peltara.utils.Marker;
import com.peltara.utils.MatchState;
import com.peltara.utils.RollingHash;

import java.util.ArrayList;

public final class StreamMatcher implements Marker {

    private static org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(StreamMatcher.class);

    private PatternTable hasher;
    private int windowSize;

    private RollingHash table;
    private int position;
    /**
     * Matchers still waiting for bytes; finished ones are moved out after each advance.
     */
    private ArrayList activeMatchers = new ArrayList();

    private ArrayList matches = new ArrayList();

    private MatchState state;
    private int limit;

    private ArrayList finished = new ArrayList();
    
    EntropyStreamAnalyzer callback;

    public StreamMatcher(PatternTable hasher) {
        this.state = MatchState.START;

        this.windowSize = hasher.getMinLength();
        this.hasher = hasher;    
    }

    public final void reset() {
        this.state = MatchState.START;
        // A limit of -1 means no cap on how far the window may advance.
        this.limit = -1;
        this.position = 0;
        // A fresh RollingHash drops the previous stream's window state.
        this.table = new RollingHash(this.hasher.getMinLength());
        this.activeMatchers.clear();
        this.matches.clear();
    }

    public final void resetAt(int limit) {
        reset();
        this.limit = limit;
    }
    
    public final void start(EntropyStreamAnalyzer callback,Resource sender,ScanContext sink, int offset){
    	resetAt(offset);
    	this.callback = callback;
		MatchHandler matchHandler = new MatchHandler(this, sink, sender);
		// Replaces this thread's callbacks, so a handler left from an earlier stream on the same
		// thread no longer receives hits.
		hasher.clearListeners();
    	hasher.addListener(matchHandler);
    }
    

    public final int search(final DigestingBuffer digestingBuffer,
                            final int lastFilled) {
        final byte[] front = digestingBuffer.getFront();
        final int frontLen = front.length;
        final byte[] hb = digestingBuffer.getBack();
        final RollingHash r = this.table;
        final PatternTable hasher = this.hasher;

        int windowSize = this.windowSize;
        int dLimit;

        int hi = 0;
        int offs = 0;

        if (this.state == MatchState.START) {
            // A stream shorter than one window cannot hold any pattern, so the matcher finishes at
            // once.
            if (digestingBuffer.getTotalRead() < windowSize) {
                this.state = MatchState.FINAL;
                return -1;
            } else {
                this.state = MatchState.MATCHING;
                r.computeHash(hb);
                final ArrayList p = hasher.find(r.getHash());
                if (p != null) {
                    spawnMatchers(digestingBuffer, 0, p);
                }
                hi = windowSize; // the first window is already hashed
                offs = 1;
            }
        }

        if (this.state != MatchState.FINAL) {
            // dLimit bounds how far the window's last byte may advance in this call; a set limit
            // caps it further.
            dLimit = digestingBuffer.getLastFilled() - front.length;
            if (lastFilled < this.limit) {
                dLimit = lastFilled;
            }
            if (this.limit >= 0 && this.limit - offs < dLimit) {
                dLimit = this.limit - offs;
            }

            for (; hi < dLimit; hi++) {
                // The byte leaving the window; e.g. with a 4-byte window, hi 0 drops
                // front[frontLen-4] and hi 4 drops back[0].
                final int xi = hi - windowSize;
                final byte dropByte;
                if (xi < 0) {
                    dropByte = front[frontLen + xi];
                } else {
                    dropByte = hb[xi];
                }
                final byte nByte = hb[hi];
                final int rollingHash = r.roll(dropByte, nByte);
                final ArrayList p = hasher.find(rollingHash);
                if (p != null) {

                    // xi + 1 is the new window's first byte, negative while the window still
                    // starts in the front buffer.
                    spawnMatchers(digestingBuffer, xi + 1, p);
                }
            }
        }

        advanceMatchers(digestingBuffer, lastFilled);
        this.state = MatchState.NEEDS_INPUT;

        return -1;
    }

    private final void advanceMatchers(final DigestingBuffer digestingBuffer,
                                       final int lastFilled) {
        // Finished matchers are removed in a second loop because removing them while iterating
        // activeMatchers would throw ConcurrentModificationException.
        for (ByteMatcher m : (ArrayList<ByteMatcher>)activeMatchers) {
            m.search(digestingBuffer, lastFilled);
            if (m.getState() == MatchState.FINAL) {
                if (m.isMatched()) {
                    matches.add(m);
                }
                finished.add(m);
            }
        }

        for (ByteMatcher m : (ArrayList<ByteMatcher>)finished) {
            activeMatchers.remove(m);
        }
        finished.clear();
    }

    private final void spawnMatchers(DigestingBuffer digestingBuffer,
                                     int patternStart,
                                     ArrayList p) {
        // Entries sharing a hash may differ in bytes, so each gets its own ByteMatcher to compare
        // them exactly.
        for (PatternEntry patt : (ArrayList<PatternEntry>)p) {
            ByteMatcher matcher = new ByteMatcher(patt, patternStart);
            this.activeMatchers.add(matcher);
        }
    }

}
