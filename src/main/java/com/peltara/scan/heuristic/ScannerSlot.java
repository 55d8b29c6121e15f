/*
 * Pairs a pattern matcher with the signature keys that are reported when it finds a match.
 */
package com.peltara.scan.heuristic;

import com.peltara.matcher.PatternKey;
import com.peltara.utils.PatternMatcher;

class ScannerSlot {
		PatternMatcher tracker;
		PatternKey[] signatures;
	}
