/*
 * Carries a Context to a later run, which hands it to the owner's handleContext.
 */
package com.peltara.utils;

import android.content.Context;

class ContextTask implements Runnable
{
  final TaskOwner owner;
  final Context context;
  
  ContextTask( TaskOwner owner, Context context )
  {
    this.owner = owner;
    this.context = context;
  }
  
  public void run()
  {
    owner.handleContext( context );
  }
}
