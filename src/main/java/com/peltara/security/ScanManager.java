package com.peltara.security;

import android.content.Context;

import com.peltara.appadvisor.AppScanner;
import com.peltara.assessment.Processor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.ScanProcessor;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.FileResource;
import com.peltara.matcher.PatternTable;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.engine.AbstractScanner;
import com.peltara.scan.engine.InstalledPackageScanner;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.policy.xml.PolicyHandler;
import com.peltara.services.PolicyDownloaderService;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The security scanner: installed packages and APK files are scanned with the task of the current
 * signature policy, and what it finds is stored as a threat.
 */
public class ScanManager extends AbstractScanner {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ScanManager.class);

    private static ScanManager instance;

    private final Lock lock = new ReentrantLock();

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
            PolicyHandler policy = PolicyDownloaderService.getInstance().getPolicy();
            if (policy != null) {
                instance.setTask(policy.getTask());
            }
        }
        return instance;
    }

    protected ScanManager() {
        super(AssessmentType.DEFAULT);
    }

    /**
     * Scans with the given task of the signature policy from now on: the task for packages and files, its
     * secondary table for text items.
     */
    public void setTask(final ResourceScanner task) {
        Processor processor = new Processor() {
            @Override
            public void process(Resource resource, ScanContext context) throws ScanException {
                task.scan(resource, context);
            }
        };
        registerPrimary(processor);
        registerTertiary(processor);
        PatternTable secondary = task.getEnvironment();
        if (secondary != null) {
            registerExtra(new ScanProcessor(secondary));
        }
    }

    /**
     * The APK file at path, as a resource to scan.
     */
    public ApkFile createApkFile(String path) {
        return new FileResource(new File(path), MimeTypes.ANDROID_PACKAGE);
    }

    /**
     * Scans one APK file; the handler hears what was found. The file is closed afterwards.
     */
    public void scanApk(Context ctx, ApkFile apk, ScanResultHandler handler) throws ScanException {
        scanAllWith(ctx, apk, handler);
    }

    /**
     * Starts a full scan of the installed packages on its own thread, unless one is running.
     */
    public void scanInstalledPackages(Context ctx) {
        startScan(createCollector(ctx));
    }

    @Override
    protected ThreatReportingHandler createPolicy(Context ctx) {
        return new AppThreatHandler(ctx);
    }

    @Override
    public Lock getLock() {
        return lock;
    }

    @Override
    protected InstalledPackageScanner createCollector(Context ctx) {
        return new AppScanner(ctx);
    }
}
