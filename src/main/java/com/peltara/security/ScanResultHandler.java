/*
 * Collects threat reports for one APK scan and acts only when finish is called.
 * reportThreatResolved and reportThreatWithResult both set threatFound and keep the resource; the
 * first also forwards it to the event provider. reportThreat and reportThreatWithDetails only log.
 * finish then shows a warning for the kept resource, or else posts the safe-app toast and starts
 * the installer with a copy of the incoming intent.
 */
package com.peltara.security;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.peltara.app.Environment;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.assessment.file.FileResource;
import com.peltara.core.threads.ThreadHelper;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.warning.ThreatReporter;
import com.peltara.security.warning.WarningService;
import com.peltara.utils.SystemConfig;

/**
 * Handles the scan results of a single file: shows a warning when a threat was
 * found, otherwise starts the package installer.
 *
 * @see ResourceScanner
 */
public class ScanResultHandler extends ThreatReportingHandler implements ThreatReporter {

    private static final org.slf4j.Logger LOG2 = org.slf4j.LoggerFactory.getLogger(ScanResultHandler.class);
    private final Intent installIntent;
    private boolean threatFound;

    /**
     * Each report overwrites this, so after two reports finish warns about the second resource.
     */
    private Resource threatApp;

    /**
     * The file name ScanApkTask passes in; SafeAppToast reads it for its message.
     */
    final String packageName;

    public ScanResultHandler(Context ctx, Intent i, String packageName) {
        super(ctx, AssessmentType.DEFAULT);
        installIntent = i;
        this.packageName = packageName;
    }

    @Override
    protected void onCountsReported(int numApps, int threatsFound, int threatsIgnored) {
        LOG2.error("notifyScanResults called for some reason " + "numApps=" + numApps + ", threatsFound="
                + threatsFound + ", threatsIgnored=" + threatsIgnored);
    }

    @Override
    protected ThreatReporter createReporter() {
        // Returning this routes the report callbacks to this handler's own methods.
        return this;
    }

    @Override
    protected boolean isHandledType(Assessment assessment) {
        // Assessments of type DEFAULT are handled; this is also the type this handler is built
        // with.
        return assessment.getType().equals(AssessmentType.DEFAULT);
    }

    @Override
    public void reportThreat(Resource app) {
        LOG2.debug("none");
    }

    @Override
    public void reportThreatWithDetails(final Resource app, final Assessment testResult, final Visitor visitor) {
        LOG2.debug("monitor");
    }

    @Override
    public void reportThreatResolved(final Resource app, final Assessment testResult, final Visitor visitor) {
        LOG2.debug("warn");
        threatFound = true;
        threatApp = app;
        Environment.getInstance().getEventProvider().reportWarning(app, testResult, visitor);
    }

    @Override
    public void reportThreatWithResult(final Resource app, Assessment testResult) {
        LOG2.debug("ignored");
        threatFound = true;
        threatApp = app;
    }

    public void finish() {
        if (threatFound) {
            // The cast requires the reported resource to be a FileResource.
            WarningService.showWarning((FileResource) threatApp, context);
        } else {
            launchInstaller();
        }
    }

    /*
     * Starts the Package Installer.
     */
    private void launchInstaller() {
        // finish is called from ScanApkTask's background thread, so the toast is posted to the
        // looper from ThreadHelper rather than shown directly.
        Handler handler = new Handler(ThreadHelper.getLooper());
        handler.post(new SafeAppToast(this));
        installIntent.setComponent(SystemConfig.getInstance().getInstallerComponent());
        ResolveInfo res = context.getPackageManager().resolveActivity(installIntent, 0);
        // When the chosen installer component does not resolve, the component is cleared so the
        // intent resolves by its other fields.
        if (res == null) {
            LOG2.error("com.android.packageinstaller/.PackageInstallerActivity not found!");
            installIntent.setComponent(null);
        }
        // A copy is started, so the field itself is not handed to startActivity.
        context.startActivity(new Intent(installIntent));
    }

}
