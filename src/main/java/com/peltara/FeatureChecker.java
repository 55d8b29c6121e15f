package com.peltara;

import android.content.Context;

import com.peltara.utils.BackgroundWorker;

public class FeatureChecker
{

    public FeatureChecker()
    {
    }

    /**
     * Delegates the check to the BackgroundWorker singleton.
     */
    public boolean isEnabled(Context context)
    {
        return BackgroundWorker.getInstance().isEnabled(context);
    }
}
