/*
 * Immutable pair of an index and a 64-bit hash naming an assessment to run on a match; equals and
 * hashCode both use both fields, so equal keys hash alike in hash-based collections.
 */
package com.peltara.matcher;

public class PatternKey {
    private final long hash;
    private final int index;

    public PatternKey(int index, long hash) {
        this.index = index;
        this.hash = hash;
    }

    public int getIndex() {
        return index;
    }

    public long getHash() {
        return hash;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the long into an int by xoring its high and low 32 bits, as Long.hashCode does.
        result = prime * result + (int) (hash ^ (hash >>> 32));
        result = prime * result + index;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PatternKey)) {
            return false;
        }
        PatternKey other = (PatternKey) obj;
        if (hash != other.hash) {
            return false;
        }
        if (index != other.index) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString(){
    	return index + ":" + hash;
    }

    
}
