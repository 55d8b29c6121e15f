/*
 * Loads the pattern set from a stream, groups the patterns by rolling hash and stores the groups
 * in an open-addressed table with linear probing, which StreamMatcher queries once per window. The
 * table listens on every entry it creates and forwards each confirmed hit to the callbacks held
 * for the current thread, so threads can share one table while each routes hits to its own
 * handler. Until load runs the table size is zero and find returns null.
 */
package com.peltara.matcher;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.ItemSelectedCallback;
import com.peltara.utils.ListenerHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PatternTable  implements ItemSelectedCallback{

    private static org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PatternTable.class);
    private static final ThreadLocal listeners = new ThreadLocal();
    
    private Bucket[] table;
    private int tableSize;

    private void allocateTable(int minTableSize) {
        // Five slots per distinct hash keep the table at most one fifth full, so every probe
        // reaches an empty slot; e.g. 40 distinct hashes give 200 slots.
        this.tableSize = minTableSize * 5;
        table = new Bucket[tableSize];
    }

    private int minLength;
    private int count;

    public PatternTable() {

    }

    public PatternEntry addPattern(byte[] bytes) {
        PatternEntry patternEntry = new PatternEntry(bytes,this.minLength);
        // Hits confirmed on this entry reach onItemSelected below, which forwards them; the window
        // is the current minLength, so build must set it first.
        patternEntry.getListeners().add(this);
        return patternEntry;
    }

    public final int getMinLength() {
        return minLength;
    }
    
    public void clearListeners(){
		getListeners().clear();
	}
	
	public void addListener(ItemSelectedCallback listener){
		getListeners().add(listener);
	}
	
	public ArrayList getListeners(){
		if(listeners.get() == null){
			listeners.set(new ArrayList());
		}
		return (ArrayList)listeners.get();
	}
	
	
	@Override
	public void onItemSelected(ListenerHolder holder,int position){
		ArrayList callbacks = getListeners();
		for(Object obj : callbacks){
			ItemSelectedCallback itemSelected = (ItemSelectedCallback)obj;
			itemSelected.onItemSelected(holder, position);
		}
	}    

    public final ArrayList find(int hash) {
        Bucket[] tableLocal = this.table;
        final int tally = this.tableSize;
        if (tally == 0) {
            return null;
        }
        // Masks the hash to its unsigned value so a negative hash still gives a slot from 0 to
        // tally-1.
        int i = (int)(((long)hash&0xffffffffL) % tally);
        
        // Probing stops at the bucket with this exact hash or at an empty slot, which means no
        // pattern has that hash.
        while(true){	
        	Bucket a = tableLocal[i];
        	if(a == null || a.hash == hash){
        		return a == null ? null : a.entries;
        	}
        	i += 1;
        	i %= tally;
        }
    }

    public void load(InputStream stream) throws IOException {
        // Layout: a pattern count, then per pattern three skipped varints, a byte length, the
        // bytes, a key count and that many index and hash pairs.
        this.count = (int) ByteUtils.readVarint(stream);
        ArrayList bytesList = new ArrayList();
        ArrayList keysList = new ArrayList();
                final int count = this.count;
        for (int i = 0; i < count; i++) {

            ByteUtils.readVarint(stream);
            ByteUtils.readVarint(stream);
            ByteUtils.readVarint(stream);
            final int bslen = (int) ByteUtils.readVarint(stream);
            final int bslen2 = bslen;
            byte[] bs = new byte[bslen];
            byte[] bs2 = bs;
            int bslen3 = bslen2;
            int count2 = bslen3;
            // InputStream.read may return fewer bytes than asked, so it loops on the remainder and
            // stops when the stream reports no more data.
            while (count2 > 0) {
                final int z = stream.read(bs2, bslen2 - count2, count2);
                count2 -= z;
                if (z <= 0) {
                    break;
                }
            }
            bytesList.add(bs2);
            final int keyLength = (int) ByteUtils.readVarint(stream);
            PatternKey[] keyArray = new PatternKey[keyLength];
            for(int k = 0; k < keyLength;k++){
            	int index = (int) ByteUtils.readVarint(stream);
            	long hash = ByteUtils.readVarint(stream);
            	keyArray[k] = new PatternKey(index,hash);
            }
            keysList.add(keyArray);
        }
        build(bytesList,keysList);
    }

    public final int getCount() {
        return count;
    }

    public final long getTotalLength() {
        long totalLength = 0;
        Bucket[] t = this.table;
        for (Bucket b : t) {
            if (b != null && b.entries != null) {
                for (Object o : b.entries) {
                    PatternEntry i = (PatternEntry) o;
                    if (i != null && i.toBytes() != null) {
                        totalLength += i.toBytes().length;
                    }
                }
            }
        }
        return totalLength;
    }

    private void build(ArrayList bytesList,ArrayList keysList) {
        // The window is the shortest pattern length capped at 31, so every pattern's first window
        // fits in it; with no patterns it stays 31.
        int minLength = 31;
        for (byte[] o : (ArrayList<byte[]>)bytesList) {
            int l = o.length;
            if (l < minLength) {
                minLength = l;
            }
        }
        this.minLength = minLength;
        // This grouping only counts distinct hashes to size the table; insert then fills it.
        HashMap buckets = new HashMap();
        for (int idx = 0; idx < bytesList.size(); idx++) {
            byte[] element = (byte[]) bytesList.get(idx);
            PatternEntry curr = addPattern(element);
            PatternKey[] keys = (PatternKey[])keysList.get(idx);
            curr.setEntries(keys);
            Bucket b = (Bucket) buckets.get(curr.hashCode());
            if (b == null) {
                b = new Bucket(curr);
                buckets.put(curr.hashCode(), b);
            } else {
                b.entries.add(curr);
            }
        }
        this.allocateTable(buckets.keySet().size());
        for (Object n : buckets.values()) {
            Bucket bd = (Bucket) n;
            for (Object o : bd.entries) {
                PatternEntry p = (PatternEntry) o;
                this.insert(p);
            }
        }
    }


    /**
     * Needs an allocated table; probes like find and appends to the bucket with the same hash or
     * puts a new bucket in the first empty slot.
     */
    public final void insert(PatternEntry a) {
    	final Bucket tableLocal[] = table;
    	long hash = (((long)a.hashCode())&0xffffffffL);
    	int i = (int)(hash % this.tableSize);    	
    	Bucket cur;
    	while(true){
            cur = tableLocal[i];
            if (cur == null || cur.hash == a.hashCode()) {
                break;
            }
            i+=1;
            i%=(this.tableSize);
    	}
    	if(cur == null){
    		tableLocal[i] = new Bucket(a);
    	}else{
    		cur.entries.add(a);
    	}
    }
}
