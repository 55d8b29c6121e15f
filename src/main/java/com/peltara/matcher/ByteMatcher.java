/*
 * Confirms one candidate pattern at a fixed offset across a front and a back buffer once a
 * rolling-hash hit proposes it. It stays in NEEDS_INPUT while too few back bytes are filled, then
 * reaches FINAL after a single comparison, and on a full match notifies the pattern's listeners
 * with the position of the pattern's first byte. Offsets count from the back buffer's start;
 * negative ones index the end of the front buffer.
 */
package com.peltara.matcher;

import com.peltara.assessment.DigestingBuffer;
import com.peltara.utils.ListenerHolder;
import com.peltara.utils.Marker;
import com.peltara.utils.MatchState;

public class ByteMatcher  implements Marker{

    private final byte[] bytes;
    private int limit;
    private final ListenerHolder pattern;

    private int distance;
    private MatchState state;
    private int matchEnd;

    public ByteMatcher(final ListenerHolder pattern, final int distance) {
        this.pattern = pattern;
        this.bytes = pattern.toBytes();
        this.distance = distance;
        reset(bytes.length);
    }

    public final MatchState getState() {
        return state;
    }

    public final void reset(final int limit) {
        this.state = MatchState.START;
        this.matchEnd = -1;
        this.limit = limit;
    }

    public final int search(final DigestingBuffer digestingBuffer,
                            final int lastFilled) {

        final byte[] front = digestingBuffer.getFront();
        final int frontLen = front.length;
        final byte[] hb = digestingBuffer.getBack();
        final byte[] pbytes = bytes;

        int blim = pbytes.length;

        // If fewer than limit bytes are filled past distance, report NEEDS_INPUT and rebase
        // distance for the next call, after which this back buffer is the front.
        if (this.distance > 0 && lastFilled - this.distance < this.limit) {
            this.state = MatchState.NEEDS_INPUT;
            // Example: with 4096-byte buffers, an 8-byte pattern at distance 4092 and lastFilled
            // 4096 has only 4 bytes, so distance becomes -4 and the next call reads
            // front[4092..4095] and back[0..3].
            this.distance -= frontLen;
            return -1;
        }

        // compare the pattern from its end; negative offsets fall into the front buffer
        boolean matched = true;
        int hi = 0;
        for (int bi = blim - 1; matched && bi > -1; bi--) {
            hi = this.distance + bi;
            final byte matchByte;
            final byte patByte = pbytes[bi];
            if (hi < 0) {
                matchByte = front[frontLen + hi];
            } else {

                matchByte = hb[hi];
            }
            matched = matchByte == patByte;
        }

        if (matched) {
            // After a full match hi equals distance, the first byte's offset; a negative one
            // becomes a front index, e.g. -2 with a 100-byte front gives 98.
            this.matchEnd = hi < 0 ? hi + frontLen : hi;
        } else {
            this.matchEnd = -1;
        }
        this.state = MatchState.FINAL;
        if (this.matchEnd != -1) {
            this.pattern.notifyListeners(this.matchEnd);
        }
        return this.matchEnd;

    }

    public final boolean isMatched() {
        return this.matchEnd != -1;
    }
}
