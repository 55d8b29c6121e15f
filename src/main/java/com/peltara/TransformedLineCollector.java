/*
 * String callback that passes each received line through AppSettings.transformLine and appends
 * non-null results, in arrival order, to the list given at construction; a null return drops the
 * line.
 */
package com.peltara;

import com.peltara.utils.StringCallback;

import java.util.LinkedList;

// / <summary>
    /// Provides a callback that filters and collects each line returned
    /// </summary>
    class TransformedLineCollector implements StringCallback {
        final AppSettings filter;
        final LinkedList results;

        TransformedLineCollector(AppSettings filter, LinkedList results) {
            this.filter = filter;
            this.results = results;
        }

        @Override
        public void onResult(String line) {
            final String output = filter.transformLine(line);
            if (output != null) results.add(output);
        }
    }
