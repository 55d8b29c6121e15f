package com.peltara.appmetadata;

/**
 * Holder for the lazily created {@link MtnManager} instance.
 */
class LoggerHolder {
    /**
     * Created once, when this class is first initialized.
     */
    final static MtnManager logger = new MtnManager();

}
