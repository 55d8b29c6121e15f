package com.peltara;

public abstract class UriListener
{

    /**
     * The id counter is static, so it is incremented under the class lock. Ids run "1", "2" and so
     * on.
     */
    public UriListener()
    {
        synchronized(UriListener.class)
        {
            // The registry treats "-1" as meaning no listener. The counter reaches it only after
            // wrapping past Integer.MAX_VALUE.
            nextId = Integer.valueOf(1 + nextId.intValue());
            listenerUid = Integer.toString(nextId.intValue());
        }
    }

    public String getListenerUid()
    {
        return listenerUid;
    }

    public abstract void onUriResult(ParcelableWithUri parcelablewithuri)
        throws ConfigException;

    private final String listenerUid;
    private static Integer nextId = Integer.valueOf(0);

}
