package com.peltara.appmetadata.store.action;

/**
 * One unit of work on the app metadata store, run by calling execute.
 */
public interface AppMetaAction {
  public void execute();
}
