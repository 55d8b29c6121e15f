package com.peltara;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.peltara.core.threads.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Referenced classes of package com.peltara:
//            UriMessageHandler, UriListener, AppLogger

public class UriListenerRegistry
{

    public UriListenerRegistry()
    {
        lastMessage = null;
        listenerMap = new HashMap();
        handler = null;
    }

    /**
     * The handler is bound to the looper that ThreadHelper returns.
     */
    private Handler createHandler()
    {
        return new UriMessageHandler(this, ThreadHelper.getLooper());
    }

    public static synchronized UriListenerRegistry getInstance()
    {
        if(INSTANCE == null)
            INSTANCE = new UriListenerRegistry();
        return INSTANCE;
    }

    /**
     * A failure to create the handler is logged and leaves it null, so registration is then
     * refused.
     */
    protected void ensureHandler()
    {
        if(handler == null)
            try
            {
                handler = createHandler();
            }
            catch(Exception exception)
            {
                AppLogger.logInfo("Exception, it's ok continue as we were...", exception);
                handler = null;
            }
    }

    protected Handler getHandler()
    {
        return handler;
    }

    /**
     * Listeners are copied under the lock and called outside it. A callback may then register or
     * unregister without deadlock or concurrent modification. A ConfigException from one listener
     * is logged and the rest are still called.
     */
    final void notifyListeners(ParcelableWithUri parcelablewithuri)
    {
        if(parcelablewithuri == null)
            AppLogger.logError("Invalid parameter");
        else
        {
            ArrayList arraylist = new ArrayList();
            synchronized(listenerMap)
            {
                HashMap hashmap1 = (HashMap)listenerMap.get(parcelablewithuri.getSzUri());
                if(hashmap1 != null)
                    arraylist.addAll(hashmap1.values());
            }
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
                try
                {
                    ((UriListener)iterator.next()).onUriResult(parcelablewithuri);
                }
                catch(ConfigException configexception)
                {
                    AppLogger.logError("Exception in sync message handler.", configexception);
                }

        }
    }

    /**
     * Null uri or listener throws IllegalArgumentException; other methods only log null input.
     * Listeners are keyed by uid, so registering the same listener again replaces its entry.
     */
    public void registerListener(String s, UriListener urilistener)
    {
        if(s != null && urilistener != null)
        {
            ensureHandler();
            if(getHandler() == null)
                AppLogger.logError("Error registerListener called in a non-ui thread, returning.");
            else
            {
                synchronized(listenerMap)
                {
                    if(listenerMap.containsKey(s))
                    {
                        HashMap hashmap2 = (HashMap)listenerMap.get(s);
                        hashmap2.put(urilistener.getListenerUid(), urilistener);
                    } else
                    {
                        HashMap hashmap1 = new HashMap();
                        hashmap1.put(urilistener.getListenerUid(), urilistener);
                        listenerMap.put(s, hashmap1);
                    }
                }
            }
        } else
        {
            throw new IllegalArgumentException("Passed an invalid parameter.");
        }
    }

    /**
     * A message is posted only if some listener was ever registered for that uri. lastMessage is
     * recorded even when no handler exists.
     */
    public void sendUri(ParcelableWithUri parcelablewithuri)
    {
        if(parcelablewithuri == null)
        {
            AppLogger.logError("Invalid parameter!");
        } else
        {
            synchronized(listenerMap)
            {
                boolean flag = listenerMap.containsKey(parcelablewithuri.getSzUri());
                if(flag)
                {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("result", parcelablewithuri);
                    Message message = Message.obtain();
                    message.setData(bundle);
                    Handler handler1 = getHandler();
                    if(handler1 != null)
                        handler1.sendMessage(message);
                    lastMessage = message;
                }
            }
        }
    }

    /**
     * A null listener removes every listener for the uri. An unknown uri or uid is only logged.
     */
    public void unregisterListener(String s, UriListener urilistener)
    {
        if(s == null)
            AppLogger.logError("Invalid parameters:  uri was null.");
        else
        {
            String s1;
            if(urilistener != null)
                s1 = urilistener.getListenerUid();
            else
                s1 = "-1";
            synchronized(listenerMap)
            {
                HashMap hashmap1 = (HashMap)listenerMap.get(s);
                if(hashmap1 == null)
                {
                    AppLogger.logError((new StringBuilder()).append("Invalid parameters:  LISTENER_MAP did not contain key ").append(s).toString());
                } else
                if(!s1.equals("-1") && !hashmap1.containsKey(s1))
                {
                    AppLogger.logError((new StringBuilder()).append("Invalid parameters:  LISTENER_MAP for uri ").append(s).append("did not have an entry for listenerUid").append(s1).toString());
                } else
                if(s1.equals("-1"))
                    listenerMap.remove(s);
                else
                    hashmap1.remove(s1);
            }
        }
    }

    private static UriListenerRegistry INSTANCE = null;
    /**
     * Maps a uri to a map from listener uid to listener. Guarded by synchronizing on itself.
     */
    final HashMap listenerMap;
    protected Message lastMessage;
    private Handler handler;

}
