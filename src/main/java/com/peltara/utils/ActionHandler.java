package com.peltara.utils;

import com.peltara.ui.Screen;

public abstract class ActionHandler
{

    /**
     * Handle a native action request
     *
     * @param screen View
     * @return The current native actions in this screen
     */
    public int handleRequest(Screen screen, WebViewFragment fragment, String action)
    {
        // The default reports 0 and ignores screen, fragment and action.
        return 0;
    }
}
