/*
 * Turns a confirmed pattern into assessments: for each key on the matched PatternEntry it builds a
 * TypeMatcher with the stream matcher's analyzer, gives it the matched bytes when it accepts
 * ByteKey input, and hands it to the scan context for the resource being scanned.
 */
package com.peltara.matcher;

import com.peltara.scan.bytes.ByteKey;
import com.peltara.definitions.signatures.AssessmentFactory;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ResultConsumer;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.TypeMatcher;
import com.peltara.utils.ItemSelectedCallback;
import com.peltara.utils.ListenerHolder;

class MatchHandler implements ItemSelectedCallback {

	final StreamMatcher matcher;
	final ScanContext sink;
	final Resource sender;
	
	MatchHandler(StreamMatcher matcher,ScanContext sink,Resource sender){
		this.matcher = matcher;
		this.sink = sink;
		this.sender = sender;
	}
	
	@Override
	public void onItemSelected(ListenerHolder holder, int position) {
		PatternEntry entry = (PatternEntry)holder;
		PatternKey[] keyArray = entry.getEntries();
		for (PatternKey key : keyArray) {
			TypeMatcher TypeMatcher = AssessmentFactory.create(key, matcher.callback);
			if (TypeMatcher.matches(ByteKey.class)) {
				((ResultConsumer)TypeMatcher).accept(new ByteKey(holder.toBytes()));
			}
			sink.evaluate(sender, TypeMatcher);
		}
		
	}
}
