package com.peltara.security.warning;

/**
 * Context-free warning dialog.
 */
public interface WarningDialog {
    /**
     * Called when a file quarantine reports failure.
     */
    void show();
}
