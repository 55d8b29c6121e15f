/*
 * Flushes the MicropushQueue singleton on an AsyncTask worker thread, obtaining it through
 * MicropushQueueAccess. QueueProcessorTask starts it.
 */
package com.peltara.push;

import android.os.AsyncTask;

import com.peltara.AppLogger;

class QueueProcessTask extends AsyncTask
{
  final QueueProcessorTask owner;
  
  QueueProcessTask( QueueProcessorTask owner )
  {
    this.owner = owner;
  }//QueueProcessTask

  @Override
  protected Object doInBackground( Object[] params )
  {
    // This cast needs a Void[] argument array, which QueueProcessorTask.run supplies.
    return processQueue( (Void[]) params );
  }//doInBackground

  protected Void processQueue( Void... params )
  {
    AppLogger.logInfo( "Trying to process micropush token queue again." );
    MicropushQueueAccess queueAccess = new MicropushQueueAccess();
    MicropushQueue queue = queueAccess.getQueue();
    queue.flush();
    return null;
  }//processQueue
}//class
