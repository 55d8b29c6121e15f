package com.peltara.core.callback;

/**
 * Told the result of an operation that finishes later.
 */
public interface ResultCallback {
    void onResult(Object result);
}
