/*
 * Single no-argument callback that an implementer receives to signal that work has completed.
 */
package com.peltara;

public interface CompletionCallback {
        public void onComplete();
}
