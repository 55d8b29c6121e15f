package com.peltara;

import com.peltara.ui.dashboard.DashboardModel;

/**
 * This class provides access to statistics
 */
public class ContactStats {

    /**
     * Provides the total number of contacts on the device
     *
     * @return The number of contacts on the device.
     */
    public static int getContactCount() {
        // A ConfigException is logged and reported as zero contacts, so callers cannot tell an
        // error from an empty store.
        try {
            return AppServices.getInstance().getRecordCount("contacts.db");
        } catch (ConfigException e) {
            AppLogger.logError("Unable to count the number of contacts", e);
            return 0;
        }
    }

    /**
     * @return the primary count of the dashboard model
     */
    public static int getPrimaryUiCount() {
        return DashboardModel.getInstance().getPrimaryCount();
    }

    /**
     * @return the secondary count of the dashboard model
     */
    public static int getSecondaryUiCount() {
        return DashboardModel.getInstance().getSecondaryCount();
    }
}
