package com.peltara;

import android.os.AsyncTask;

import com.peltara.appmetadata.store.AppMetaStore;

// Referenced classes of package com.peltara:
//            AVSettingsCore

class AVSettingsTask extends AsyncTask
{

    AVSettingsTask(AVSettingsCore avsettingscore)
    {
        super();
        avSettingsCore = avsettingscore;
    }

    /**
     * Bridge for the raw AsyncTask type. Each element must be a Boolean or the cast fails.
     */
    protected Object doInBackground(Object aobj[])
    {
        return doInBackground((Boolean[])aobj);
    }

    /**
     * Needs at least one argument. An empty array throws ArrayIndexOutOfBoundsException, and a
     * null element throws NullPointerException on unboxing.
     */
    protected Void doInBackground(Boolean... aboolean)
    {
        if(aboolean[0].booleanValue())
            AppMetaStore.getInstance().enable();
        else
            AppMetaStore.getInstance().disable();
        return null;
    }

    final AVSettingsCore avSettingsCore;
}
