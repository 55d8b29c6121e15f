package com.peltara.modules.lock;

/**
 * Indicates the entity requesting a lock.
 * 
 */
public enum LockInitiator {
    /** The lock request has been received over the SyncML channel. */
    SYNCML_INITIATED("syncml"),

    /** The lock request has been received over the MicroPush channel. */
    MICROPUSH_INITIATED("micropush");

    /**
     * The id string is used for equality, hashing and toString of LockInitiatorDetails; parcels
     * store the ordinal instead.
     */
    private final String mId;

    LockInitiator(String id) {
        mId = id;
    }

    protected String getId() {
        return mId;
    }
}
