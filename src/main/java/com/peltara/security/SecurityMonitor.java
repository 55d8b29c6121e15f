package com.peltara.security;

import android.content.Context;
import android.content.Intent;

import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.security.filesystem.FileSystemMonitorService;
import com.peltara.security.filesystem.MountEventHandler;

/**
 * Follows storage mounts for the file monitor: once started, each mount or unmount has the monitor
 * service plan its watches again from the mounts.
 */
public class SecurityMonitor implements MountEventHandler {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SecurityMonitor.class);
    private static SecurityMonitor instance;

    public static synchronized SecurityMonitor getInstance() {
        if (instance == null) {
            instance = new SecurityMonitor();
        }
        return instance;
    }

    public void start() {
        try {
            AppServices.getCoreService().registerMountHandler(this);
        } catch (ConfigException e) {
            LOG.warn("Could not follow storage mounts", e);
        }
    }

    @Override
    public void onMountEvent(String path, boolean mounted) {
        LOG.info((mounted ? "Mounted " : "Unmounted ") + path + ", planning the file monitor again");
        Context ctx = LookoutApplication.getContext();
        ctx.startService(new Intent(ctx, FileSystemMonitorService.class));
    }
}
