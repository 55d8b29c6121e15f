package com.peltara.security;

import com.peltara.appadvisor.AppAdvisorManager;

/**
 * Notifies the app advisor of a newly installed package.
*/
class InstallRunnable implements Runnable {
  
  final InstallReceiverService service;
  final String packageName;
  
  InstallRunnable(InstallReceiverService svr, String pkgName) {
    service = svr;
    packageName = pkgName;
  }

  @Override
  public void run() {
    // The notification goes to the shared AppAdvisorManager instance and carries only the package
    // name.
    AppAdvisorManager.getInstance().onPackageInstalled(packageName);
  }
  
}
