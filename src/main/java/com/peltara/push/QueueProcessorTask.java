/*
 * Each run starts a fresh QueueProcessTask to flush the micropush queue.
 */
package com.peltara.push;

class QueueProcessorTask implements Runnable
{
  public void run()
  {
    QueueProcessTask task = new QueueProcessTask( this );
    task.execute( new Void[]{ null } );
  }//run
}//class
