/*
 * Runs one status poll: it sends the checker's request and calls onSuccess only when the status
 * code is 200.
 */
package com.peltara.utils;

class StatusPollTask implements Runnable {
  final ConnectionChecker checker;

  StatusPollTask(final ConnectionChecker checker) {
    super();
    this.checker = checker;
  }

  @Override
  public void run() {
    checker.sendRequest();
    if (checker.getStatusCode() == 200)
      checker.onSuccess();
  }
}
