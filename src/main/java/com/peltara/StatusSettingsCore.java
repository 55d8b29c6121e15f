package com.peltara;

import com.peltara.ui.v2.StatusColor;

import java.util.HashMap;
import java.util.Map;

/**
 * The status settings of the core service: the colour of each module's state, as the modules
 * report it. A module that reported none is GREEN.
 */
public class StatusSettingsCore {

    /** Announced on the URI bus when the core service applies new status settings. */
    public static final String URI = "./flexilis/status";

    public static final String SECURITY = "security";
    public static final String BACKUP = "backup";
    public static final String MISSING_DEVICE = "missing_device";

    final Map<String, StatusColor> colors = new HashMap<String, StatusColor>();

    public StatusColor getColor(String module) {
        StatusColor color = colors.get(module);
        return color != null ? color : StatusColor.GREEN;
    }

    public void setColor(String module, StatusColor color) {
        colors.put(module, color);
    }
}
