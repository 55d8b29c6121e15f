/*
 * Configures the two static stream buffer pools, starts the file system monitor service and then
 * starts the security monitor, in that order.
 */
package com.peltara.startup;

import android.content.Context;
import android.content.Intent;

import com.peltara.assessment.StreamBufferPool;
import com.peltara.security.SecurityMonitor;
import com.peltara.security.filesystem.FileSystemMonitorService;
import com.peltara.utils.BufferedStreamPool;

public class FileSystemStartTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		 // initialize static buffer pools
        StreamBufferPool.configure(262144, true, false, 2, 1);
        BufferedStreamPool.init(2, 1, 1048576);
        
        // startService is asynchronous, so the monitor service may not be running yet when the
        // security monitor starts below.
        context.startService(new Intent(context, FileSystemMonitorService.class));

		final SecurityMonitor conf = SecurityMonitor.getInstance();
        conf.start();
	}
}
