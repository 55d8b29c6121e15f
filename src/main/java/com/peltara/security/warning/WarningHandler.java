/*
 * Presentation callbacks chosen by WarningDispatcher, one per warning kind, with showWarnings
 * taking a list of blocking warnings.
 */
package com.peltara.security.warning;

import java.util.List;

public interface WarningHandler {
    public void showAppWarning(AppWarning warning);

    public void showFileWarning(FileWarning warning);

    public void showSmsWarning(SmsWarning warning);

    public void showWarnings(List warnings);

    public void showBlockingAppWarning(AppWarning warning);

}
