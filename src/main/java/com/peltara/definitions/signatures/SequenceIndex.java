package com.peltara.definitions.signatures;

import java.util.Collection;

/**
 * The byte sequences a sequence scanner looks for.
 */
public class SequenceIndex {

    private final Collection sequences;

    public SequenceIndex(Collection sequences) {
        this.sequences = sequences;
    }

    public Collection getSequences() {
        return sequences;
    }
}
