package com.peltara.utils;

import com.peltara.assessment.DigestingBuffer;

/**
 * Byte array searcher implementation. This searcher is stateful, in that it can be updated in
 * sequence with new source data, and search for connection spanning sections.
 * The implementation is tackled using the Boyer-Moore string search algorithm.
 *
 */
public class PatternMatcher implements Marker {

    private MatchState state;

    private byte[] pattern;
    private int totalLength;
    private int remainingCount;
    private short[] badCharShift;
    private short[] goodSuffixShift;
    private int patternPos;
    private int textPos;
    private int scanPos;
    private int windowLimit;
    private int matchStart;

    /**
     * Initialize a null searcher.
     */
    public PatternMatcher(){

    }

    /**
     * Returns the byte array pattern that will be searched for
     * @return the byte array pattern
     */
    public byte[] getPattern() {
        return pattern;
    }

    /**
     * Get the current match state of the searcher
     * @return the current search state
     */
    public MatchState getState(){
        return state;
    }

    /**
     * Reset the search state allowing reuse
     * @param dataLength length of the data that will be searched
     */
    public void reset(int dataLength){
        if(dataLength < 0){
            // A negative length means unbounded: Integer.MAX_VALUE bytes.
            dataLength = Integer.MAX_VALUE;
        }
        this.totalLength = dataLength;
        this.remainingCount = totalLength;
        // Comparison starts at the last pattern byte, as Boyer-Moore does.
        this.patternPos = this.pattern.length;
        // This is the last position where a full match can start. Example: 100 bytes with a 4-byte
        // pattern gives 96.
        this.windowLimit = this.totalLength - this.pattern.length;
        this.state = MatchState.NEEDS_INPUT;
        this.textPos = this.patternPos;
        this.scanPos = 0;
        this.matchStart = -1;
    }

    /**
     * Search part of a buffer for a pattern match. A total match result is returned if found, the
     * object will be in a final state, and no further updates will be allowed until reset is
     * called. If no match is found the object will be position ready for continued updates, but
     * only if dataLength bytes remain. If not enough bytes remain the object is again in a final
     * state and no more updates will be allowed.
     *
     * @param source the source buffer
     * @param dataLength number of bytes in the buffer to use in the search. If a negative value
     *                   is provided on the first search the search length is Integer MAX.
     * @throws IllegalStateException if the search has been exhaused and not reset.
     * @return the index in the buffer where the pattern begins, or -1 if the pattern ended past
     * dataLength.
     */
    public int search(DigestingBuffer source, int dataLength) {
        if(state == null || state == MatchState.START){
            // only runs on initial search execution
            reset(dataLength);
            if(dataLength < 0){
                // unbounded total length: this chunk is searched as far as the buffer holds
                dataLength = source.getBack().length;
            }
        }
        else if(state == MatchState.FINAL){
            // After a match or exhausted input, reset must run before another search.
            throw new IllegalStateException("Cannot update in finalized state.");
        }

        this.state = MatchState.MATCHING;
        byte[] fb = source.getFront();
        byte lb = 0;
        byte[] bb = source.getBack();
        int i = patternPos, j = textPos, l = pattern.length, w = 0, t = scanPos, limit = windowLimit;
        byte[] p = pattern;
        short[] gs = goodSuffixShift;
        short[] bc = badCharShift;
        int pos;

        while(true){
            if(t > limit || j > dataLength){
                pos = j;
                break;
            }
            // compare from the end of the pattern, reading from the back buffer and then the front buffer
            pos = j;
            while(i > 0){
                // Positions above zero index the back buffer. Zero and below count back from the
                // end of the front buffer, so a match can span both.
                if(pos > 0){
                    if(p[i - 1] != bb[pos - 1]){
                        lb = bb[pos - 1];
                        break;
                    }
                }
                else{
                    int front = fb.length + pos - 1;
                    if(p[i - 1] != fb[front]){
                        lb = fb[front];
                        break;
                    }
                }
                i--;
                pos--;
            }
            if(i <= 0){
                matchStart = t;
                break;
            }
            // Indexed by the mismatched byte read as unsigned, 0 to 255.
            int suffixOffset = gs[(lb & 0xFF)];
            if(suffixOffset < i){
                // Shift by the larger of bc[i] and i - suffixOffset - 1.
                if((w = (i - suffixOffset) - 1) <= bc[i]){
                    w = bc[i];
                }
            }
            else{
                w = bc[i];
            }
            t += w;
            j += w;
            // After a shift, the comparison restarts from the pattern's last byte.
            i = l;
        }
        scanPos = t;
        textPos = pos;
        patternPos = i;
        remainingCount -= dataLength;
        if (matchStart != -1){
            state = MatchState.FINAL;
        }
        else{
            // totalLength - windowLimit is the pattern length, so searching continues only while
            // more than that many bytes remain. Example: with a 4-byte pattern and 5 bytes
            // remaining, it waits for input.
            if(remainingCount > totalLength - windowLimit){
                state = MatchState.NEEDS_INPUT;
                // Rebases textPos by the front length before the next chunk is supplied.
                textPos = textPos - fb.length;
                return -1;
            }
            else{
                state = MatchState.FINAL;
            }
        }
        return matchStart;
    }
}
