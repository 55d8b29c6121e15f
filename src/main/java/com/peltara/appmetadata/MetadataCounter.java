package com.peltara.appmetadata;

/**
 * Counts used in the application metadata subsystem.
 * 
 */
public enum MetadataCounter {
    // Number of times a put request has sent.
    PUT_SUCCESS,

    // Number of times a put request has failed
    PUT_TERMINAL_FAILURE,

    // Number of times a post request has successfully posted.
    POST_SUCCESS,

    // Number of times a post request has failed
    POST_TERMINAL_FAILURE,

    // Number of times a delete request has successfully deleted.
    DELETE_SUCCESS,

    // Number of times a delete request has failed
    DELETE_TERMINAL_FAILURE,

    // Number of events sent in the last sync
    SYNC_EVENT_COUNT,

    // Size of events sent in the last sync
    SYNC_SIZE2,
    
    // Number of events sent in the last flush
    RESET_EVENT_COUNT,

    // Size of events sent in the last flush
    RESET_SIZE,

    // Number of retries that have happened
    RETRY_COUNT,

    // Number of packages for which metadata was synced in the last success
    PACKAGE_COUNT
}
