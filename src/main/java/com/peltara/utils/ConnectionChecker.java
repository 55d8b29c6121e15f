package com.peltara.utils;

/**
 * A check of a connection that StatusPollTask runs: it sends its request, then reports the status
 * code it got, and is told when that was a success.
 */
interface ConnectionChecker {
    void sendRequest();

    int getStatusCode();

    void onSuccess();
}
