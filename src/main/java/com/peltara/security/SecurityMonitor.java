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

    private static final org.a.b_2 LOG = org.a.c.a(SecurityMonitor.class);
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
            LOG.c("Could not follow storage mounts", e);
        }
    }

    @Override
    public void onMountEvent(String path, boolean mounted) {
        LOG.b((mounted ? "Mounted " : "Unmounted ") + path + ", planning the file monitor again");
        Context ctx = LookoutApplication.getContext();
        ctx.startService(new Intent(ctx, FileSystemMonitorService.class));
    }
}
