package com.peltara.scan.engine.source;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.appadvisor.Profile;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.engine.profile.DefaultProfile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the profile of every permission an installed app asks for. Profiles are kept by
 * permission name, so each permission has one profile object.
 */
public class ProfileStore implements Visitor {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ProfileStore.class);

    public final Map profiles = new ConcurrentHashMap();

    private final Context context;

    public ProfileStore(Context context) {
        this.context = context;
    }

    /**
     * Anything but an AppInfo, and a package no longer installed, is left without profiles.
     */
    @Override
    public void visit(Resource resource, ScanContext ctx) {
        if (!(resource instanceof AppInfo)) {
            return;
        }
        String packageName = ((AppInfo) resource).getPackageName();
        String[] permissions;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("Package gone before its permissions were read: " + packageName);
            return;
        }
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            Profile profile = (Profile) profiles.get(permission);
            if (profile == null) {
                profile = new DefaultProfile(permission);
                profiles.put(permission, profile);
            }
            ctx.evaluate(resource, profile);
        }
    }
}
