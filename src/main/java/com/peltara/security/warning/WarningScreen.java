/*
 * Screen callbacks that actions and the dispatcher use to show one warning, show a list, or
 * finish.
 */
package com.peltara.security.warning;

import java.util.List;

public interface WarningScreen {
    void showWarning(Warning w);

    void finishWarnings();

    void showWarningList(List warnings);
}
