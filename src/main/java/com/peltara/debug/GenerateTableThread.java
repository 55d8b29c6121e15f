/*
 * Named thread that calls makeSecurityDatabaseView on the activity held by the
 * GenerateTableRunnable that launched it.
 */
package com.peltara.debug;

class GenerateTableThread extends Thread
{

  GenerateTableThread(GenerateTableRunnable generatetablerunnable,
      String s)
  {
    super(s);
    task = generatetablerunnable;
  }

  public void run()
  {
    task.activity.makeSecurityDatabaseView();
  }

  final GenerateTableRunnable task;
}
