/*
 * Holds one pattern's bytes, their rolling hash and the keys to assess on a match; as a
 * ListenerHolder it notifies its listeners when a ByteMatcher confirms it.
 */
package com.peltara.matcher;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.ListenerHolder;
import com.peltara.utils.RollingHash;

public class PatternEntry extends ListenerHolder {
    private byte[] bytes;
    private PatternKey[] entries;
    private int hash;
    
    protected PatternEntry(byte[] bytes,int windowSize) {
        this.bytes = bytes;
        RollingHash r = new RollingHash(windowSize);
        // The window size must equal the one the stream hashes with, or the rolling hashes looked
        // up during a scan could never equal this one.
        hash = r.computeHash(bytes);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final byte[] toBytes() {
        return this.bytes;
    }
    
    public void setEntries(PatternKey [] entries){
    	this.entries = entries;
    }
    
    public final PatternKey[] getEntries(){
    	return entries;
    }
    
    @Override
    public String toString(){
    	return ByteUtils.hexDump(bytes, bytes.length, bytes.length);
    }	

}
