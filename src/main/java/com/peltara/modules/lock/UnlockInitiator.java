package com.peltara.modules.lock;

/**
 * Indicates the entity requesting an unlock.
 * 
 */
public enum UnlockInitiator {
    /** The unlock request has been received over the SyncML channel. */
    SYNCML_INITIATED("syncml"),

    /** The unlock request has been received over the MicroPush channel. */
    MICROPUSH_INITIATED("micropush"),

    /** The unlock request has been initiated by the client. */
    CLIENT_INITIATED("client");

    /**
     * Short id for each initiator. CLIENT_INITIATED has no LockInitiator counterpart, so the
     * factory gives it the default listener.
     */
    private final String mId;

    UnlockInitiator(String id) {
        mId = id;
    }

    protected String getId() {
        return mId;
    }
}
