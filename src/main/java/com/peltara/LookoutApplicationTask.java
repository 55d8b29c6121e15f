package com.peltara;

import android.os.AsyncTask;

// Referenced classes of package com.peltara:
//            LookoutApplication

class LookoutApplicationTask extends AsyncTask
{

    LookoutApplicationTask(LookoutApplication lookoutapplication)
    {
        super();
        application = lookoutapplication;
    }

    /**
     * Does no work and returns null. Only the task's completion matters to callers.
     */
    protected Void doInBackground(Void... avoid)
    {
        return null;
    }

    /**
     * Bridge for the raw AsyncTask signature.
     */
    protected Object doInBackground(Object aobj[])
    {
        return doInBackground((Void[])aobj);
    }

    final LookoutApplication application;
}
