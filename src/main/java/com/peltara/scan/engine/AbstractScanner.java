package com.peltara.scan.engine;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.peltara.LookoutApplication;
import com.peltara.assessment.AbstractScanContext;
import com.peltara.assessment.Assessor;
import com.peltara.assessment.ConstantResolver;
import com.peltara.assessment.ContextInitializer;
import com.peltara.assessment.Evaluator;
import com.peltara.assessment.Processor;
import com.peltara.assessment.ProcessorLookup;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.ScanListener;
import com.peltara.assessment.Stage;
import com.peltara.assessment.StageFactory;
import com.peltara.assessment.StreamResource;
import com.peltara.assessment.TypeProcessorMap;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.ArchiveFileResource;
import com.peltara.assessment.file.FileResource;
import com.peltara.assessment.file.PolicyCache;
import com.peltara.app.Environment;
import com.peltara.app.provider.SettingsProvider;
import com.peltara.handlers.WakeLockManager;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.resource.app.file.AppFile;
import com.peltara.scan.engine.update.ScanUpdateHandler;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.security.ScanOptions;
import com.peltara.security.ScanProfile;
import com.peltara.security.ThreatReportingHandler;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.database.SecurityStore;
import com.peltara.ui.v2.RiskLevel;
import com.peltara.utils.AssessmentRank;
import com.peltara.utils.AvSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * Base class for scanners that assess installed packages and APK files.
 */
public abstract class AbstractScanner implements ContextInitializer {

    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AbstractScanner.class);

    /**
     * Lock object handed to every scan context.
     */
    private static final Object scanLock = new Object();

    /**
     * Serializes the scans of single packages and files.
     */
    private static final Object appLock = new Object();

    /**
     * startScan replaces this only once the previous thread has died.
     */
    protected Thread scanThread;
    protected PolicyCache scanPolicy;

    private ScanContext scanContext;

    /**
     * recorded risk level
     */
    private RiskLevel riskLevel = null;

    /**
     * processors registered per resource type
     */
    private final TypeProcessorMap listeners = new TypeProcessorMap();
    private final HandlerList handlers = new HandlerList();
    /**
     * Set by createHandlers each time a context is created; runScan starts and finishes it.
     */
    private ThreatReportingHandler collector = null;
    protected TypeProcessorMap resultSet = null;
    protected AssessmentType policy;

    /**
     * Constructor
     * 
     * @param p -
     *            Policy to assess apps on.
     */
    protected AbstractScanner(AssessmentType p) {
        policy = p;
    }

    /**
     * Lets code outside this class run the private runScan.
     */
    static void access$3700(AbstractScanner scanner, Stage pStage, AbstractScanner pScanner, String pType) {
        scanner.runScan(pStage, pScanner, pType);
    }

    public static Object getScanLock() {
        return scanLock;
    }

    /**
     * Maps the stored assessment level for this scanner's policy to a RiskLevel. runScan calls it
     * again after each scan.
     */
    @Override
    public void initialize(Context ctx) {

        SecurityStore store = SecurityStore.getInstance();

        AssessmentLevel risk = store.getCombinedState(policy);
        riskLevel = AssessmentRank.toRiskLevel(risk);
    }

    /**
     * Locks on the class, so all scanner instances share this lock. The null check is repeated
     * inside it, so a caller that waited does not compute the level again.
     */
    private void ensureRiskLevel() {

        synchronized (AbstractScanner.class) {
            if (riskLevel == null) {
                Context ctx = LookoutApplication.getContext();
                initialize(ctx);
            }

        }
    }

    public void refreshRiskLevel(Context ctx, AssessmentLevel level) {

        // Computes the level first if it was never set.
        riskLevel = getRiskLevel();
        // By precedence this reads (not RED and MEDIUM) or HIGH. A HIGH level always replaces the
        // current one, a MEDIUM level only when the current one is not RED, and any other level
        // changes nothing.
        if (riskLevel != RiskLevel.RED && level.matches(AssessmentLevel.MEDIUM) || level.matches(AssessmentLevel.HIGH)) {
            riskLevel = AssessmentRank.toRiskLevel(level);
        }
    }

    /**
     * Returns the recorded risk level, computing it first if needed.
     */
    public RiskLevel getRiskLevel() {

        if (riskLevel == null) {
            ensureRiskLevel();
        }

        return riskLevel;
    }

    /**
     * Start a new thread to scan installed packages via the passed in stage.
     * 
     * @param pStage -
     *            Type of scan to perform.
     */
    protected synchronized void startScan(Stage pStage) {

        // A call while a scan thread is still alive does nothing.
        if (scanThread == null || !scanThread.isAlive()) {

            SettingsProvider settings = Environment.getInstance().getSettingsProvider();

            // With autoscan on but the weekly scan off, no scan is started.
            if (settings.isAutoscanEnabled() && !settings.isWeeklyScanEnabled()) {
                LOG.info("Autoscan weekly scan disabled");
            }
            else {
                String pType = getClass().getName();

                LOG.debug("Starting full " + pType + " scan on thread=" + scanThread);
                scanThread = new ScanThread(this,
                                            "Scan",
                                            pStage,
                                            pType);
                scanThread.setPriority(Thread.MIN_PRIORITY);
                scanThread.start();
            }

        }
    }

    /**
     * Executes the scan for the scanner.
     * 
     * @param pStage -
     *            Scan Stage to execute.
     * @param pScanner -
     *            Scanner whose lock guards the scan.
     * @param pType -
     *            Scan Type to perform
     */
    private void runScan(Stage pStage,
                         AbstractScanner pScanner,
                         String pType) {

        LOG.debug("Initializing scanner.");

        Context ctx = LookoutApplication.getContext();
        WakeLockManager wakeLock = new com.peltara.handlers.WakeLockManager(ctx);
        // Held for the whole scan and released in the clean-up below.
        wakeLock.acquireCpuLock();

        try {
            isScanAllowed();
            // Uses the given scanner's lock, not this one's; the clean-up below unlocks the same
            // lock.
            pScanner.getLock().lock();
            LOG.debug("Initializing context.");
            // A full context makes createHandlers add the update handler and set collector, which
            // must happen before collector.resetCounters().
            scanContext = createContext(ctx, true);

            try {
                onScanStart(pStage);
                collector.resetCounters();

                LOG.debug("Executing scan.");
                scanContext.scanStarted(scanContext);
                pStage.run(scanContext);

                LOG.debug("Scan complete.");
            }
            finally {
                // Ends the scan even when the stage throws.
                scanContext.scanFinished(scanContext);
            }

        }
        catch (Exception puntEx) {
            // Exceptions are logged and not rethrown, so the clean-up below still runs.
            LOG.error("Error during " + pType + " scan.",
                  puntEx);
        }
        finally {
            // ALWAYS Clean Up!
            try {
                collector.reportCounts();
            }
            finally {
                wakeLock.releaseCpuLock();

                scanContext = null;

                // Free up the locks.
                pScanner.getLock().unlock();
            }
        }

        // Recalculate the risk level.
        initialize(ctx);

        // Metadata sync runs on its own low-priority thread, after the lock is released.
        if (AvSettings.getInstance().isMetadataSyncEnabled()) {
            Thread app = new MetadataSyncThread(this, "AppMetadataSyncEngine");
            app.setPriority(java.lang.Thread.MIN_PRIORITY);
            app.start();
        }
        Environment.getInstance().getNotificationProvider().update(ctx);

        return;
    }

    /**
     * Checks and scans a single Package.
     * 
     * @param ctx -
     *            Context
     * @param pInfo -
     *            Package to detect
     */
    public void scanPackage(Context ctx, PackageInfo pInfo) {
        scanPackageWith(ctx, pInfo, null);
        return;
    }

    /**
     * Scan an individual record with a specific behavioral stage.
     * 
     * @param ctx -
     *            Context whose package manager is used.
     * @param pInfo -
     *            Package to scan.
     * @param pStage -
     *            {@link Stage} to use in scanning, or null for the context's own.
     */
    protected void scanPackageWith(Context ctx,
                                   PackageInfo pInfo,
                                   Stage pStage) {

        // Declared outside the try so the finally can close it if it was created.
        AppInfo app = null;

        try {
            isScanAllowed();

            // Lock order is this scanner's lock, then appLock, the same as in scanAllWith. Keep
            // that order so the two cannot deadlock each other.
            getLock().lock();
            app = new AppInfo(pInfo, ctx.getPackageManager());
            ScanContext context = createContext(ctx, false);
            // appLock is static, so single-package and single-file scans run one at a time across
            // all scanners.
            synchronized (appLock) {

                try {
                    context.resourceStarted(app, context);

                    // A null stage means the stage the context's factory builds for this app.
                    if (null == pStage) {
                        // Get the behavioral stage.
                        pStage = context.getStage().createStage(app);
                    }
                    pStage.run(context);

                }
                finally {
                    // Always ends the resource and resets the context, even if the stage throws.
                    context.resourceFinished(app, context);
                    context.reset();
                }

            }

        }
        catch (Exception scanEx) {
            // Failures are logged and swallowed; the caller is not told.
            LOG.error("Error executing Application Scan ",
                  scanEx);
        }
        finally {
            // Need to release any resources
            if (app != null) {
                app.close();
            }
            getLock().unlock();
        }

        return;
    }

    /**
     * Same as scanAllWith with no extra assessor.
     */
    public void scanAll(Context ctx, ApkFile pFile) throws ScanException {
        scanAllWith(ctx, pFile, null);
    }

    /**
     * Scans a single APK file using a specific assessor, which can be null.
     * 
     * @param ctx -
     *            Context
     * @param pFile -
     *            APK The APK file to scan.
     * @param pStage -
     *            {@link Assessor} added to the scan context when not null.
     * @throws ScanException -
     *             if the request is denied or fails.
     */
    public void scanAllWith(Context ctx,
                            ApkFile pFile,
                            Assessor pStage)
            throws ScanException {

        // Unlike scanPackageWith, exceptions reach the caller.
        try {
            isScanAllowed();
            final Lock lock = getLock();
            lock.lock();

            // A null file scans nothing but still takes and releases the lock.
            if (pFile != null) {
                ScanContext scanCtx = createContext(ctx, false);

                if (null != pStage) {
                    // The assessor is added as a resolver alongside those from the handlers.
                    scanCtx.addResolver(new ConstantResolver(pStage));
                }

                synchronized (appLock) {
                    try {
                        scanCtx.resourceStarted(pFile, scanCtx);
                        scanCtx.getStage().createStage(pFile).run(scanCtx);

                    }
                    finally {
                        scanCtx.resourceFinished(pFile, scanCtx);
                    }
                }

            }
        }
        finally {
            if (pFile != null) {
                // This method closes the file it was given, whether the scan succeeded or failed.
                pFile.close();
            }

            getLock().unlock();
        }

        return;
    }

    /**
     * Every new context starts from this object; override it to supply a different one.
     */
    protected AbstractScanContext createResults() {
        return new ScanOptions(true, true);
    }

    /**
     * full adds the update handler. Each call also replaces collector.
     */
    public ScanContext createContext(Context ctx, boolean full) {

        return buildContext(ctx,
                            full,
                            ScanProfile.getInstance(),
                            createHandlers(ctx, full));
    }

    public ScanContext buildContext(Context ctx,
                                    boolean full,
                                    ScanProfile profile,
                                    List list) {

        // Every context built here shares the one static scanLock.
        AbstractScanContext scanCtx = createResults();

        // Fill in the context.
        scanCtx.setContext(scanLock);
        scanCtx.setResolverMap(getListeners());
        scanCtx.setStage(getHandlerList());
        scanCtx.setScanner(getPolicyCache());

        org.apache.tika.mime.MimeTypes types = profile.getTypeConfig().getTypeRegistry();
        List mimeTypes = profile.getMediaTypes();

        scanCtx.setExtractor(new FileTypeDetector(types, mimeTypes));

        // A handler implementing several of these interfaces is added once for each role; one
        // implementing none is ignored.
        Iterator<Object> handlers = list.iterator();
        while (handlers.hasNext()) {
            Object handler = handlers.next();

            if (handler instanceof ScanListener) {
                ScanListener listener = (ScanListener) handler;
                scanCtx.addListener(listener);
            }
            if (handler instanceof Evaluator) {
                Evaluator evaluator = (Evaluator) handler;
                scanCtx.addEvaluator(evaluator);
            }
            if (handler instanceof Assessor) {
                Assessor factory = (Assessor) handler;
                scanCtx.addResolver(new ConstantResolver(factory));
            }
        }

        return scanCtx;
    }

    /**
     * Only the processor lookup is set: no lock, stage factory, policy, type detector or handlers.
     */
    public ScanContext createBaseContext() {
        ScanContext scanCtx = createResults();

        // Fill in the context.
        scanCtx.setResolverMap(getListeners());

        return scanCtx;
    }

    /**
     * Creates the handlers that are added to a new scan context.
     */
    protected List createHandlers(Context ctx, boolean full) {

        List list = new ArrayList();

        // The update handler is added only for full scans, ahead of the collector.
        if (full) {
            list.add(new ScanUpdateHandler(this));
        }

        // Replaces collector on every call, including for single-package and single-file scans.
        collector = createPolicy(ctx);
        list.add(collector);

        return list;
    }

    /**
     * Indicates if scanning is allowed. Callers here ignore the result.
     * 
     * @return true by default
     */
    protected boolean isScanAllowed() {
        return true;
    }

    /**
     * Performs any preparation needed for the scan to proceed.
     * 
     * @param pStage -
     *            Scan Stage being run.
     */
    protected void onScanStart(Stage pStage) {
    };

    // -------------- Getters/Setters ----------------------------------

    /**
     * Returns the Map of all registered processors.
     */
    public ProcessorLookup getListeners() {
        return listeners;
    }

    /**
     * Returns the handler list used when scanning.
     */
    public StageFactory getHandlerList() {
        return handlers;
    }

    /**
     * Returns the policy to apply with this scan.
     */
    public PolicyCache getPolicyCache() {
        return scanPolicy;
    }

    /**
     * Scan / Listener Registration APIs: These map resource types to processors.
     */
    protected void registerPrimary(Processor pListener) {
        // The same processor is registered for all three types.
        listeners.register(AppInfo.class,
                           pListener);
        listeners.register(AppFile.class,
                           pListener);
        listeners.register(ByteSource.class,
                           pListener);
    }

    protected void registerSecondary(Processor pListener) {
        listeners.register(PackageRecord.class,
                           pListener);
    }

    protected void registerTertiary(Processor pListener) {
        listeners.register(FileResource.class,
                           pListener);
        listeners.register(ArchiveFileResource.class,
                           pListener);
        listeners.register(StreamResource.class,
                           pListener);
    }

    protected void registerExtra(Processor pListener) {
        listeners.register(EndpointItem.class,
                           pListener);
    }

    protected abstract ThreatReportingHandler createPolicy(Context ctx);

    /**
     * Locked and unlocked around every scan in this class.
     */
    public abstract Lock getLock();

    protected abstract InstalledPackageScanner createCollector(Context ctx);

}
