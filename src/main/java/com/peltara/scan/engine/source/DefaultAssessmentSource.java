package com.peltara.scan.engine.source;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltara.LookoutApplication;
import com.peltara.appadvisor.Profile;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.engine.profile.DefaultProfile;

/**
 * Records where an installed app comes from: SYSTEM for an app of the system image (also once
 * updated), USER for one the user installed.
 */
public class DefaultAssessmentSource implements Visitor {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(DefaultAssessmentSource.class);

    public static final Profile USER = new DefaultProfile("source:user");
    public static final Profile SYSTEM = new DefaultProfile("source:system");

    /**
     * Anything but an AppInfo, and a package no longer installed, gets neither.
     */
    @Override
    public void visit(Resource resource, ScanContext ctx) {
        if (!(resource instanceof AppInfo)) {
            return;
        }
        String packageName = ((AppInfo) resource).getPackageName();
        ApplicationInfo info;
        try {
            info = LookoutApplication.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.warn("Package gone before its source was read: " + packageName);
            return;
        }
        ctx.evaluate(resource, (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? SYSTEM : USER);
    }
}
