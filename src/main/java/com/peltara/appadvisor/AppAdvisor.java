package com.peltara.appadvisor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.peltara.LookoutApplication;
import com.peltara.PrivacySettings;
import com.peltara.UriListenerRegistry;
import com.peltara.assessment.AbstractScanContext;
import com.peltara.assessment.CompoundPolicyFactory;
import com.peltara.assessment.ProcessorLookup;
import com.peltara.assessment.ScanListener;
import com.peltara.assessment.StageFactory;
import com.peltara.scan.engine.AbstractScanner;
import com.peltara.scan.engine.InstalledPackageScanner;
import com.peltara.security.InstallReceiver;
import com.peltara.security.ScanManager;
import com.peltara.security.ThreatReportingHandler;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The privacy advisor: sorts the installed apps into the privacy buckets by the permissions they
 * ask for. The buckets are first built once the "app_advisor/privacy" feature is on; each app
 * installed later is scanned on its own, which also warns of the buckets it newly joins.
 */
public class AppAdvisor extends AbstractScanner {

    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AppAdvisor.class);

    static final String FEATURE_URI = "./flexilis/features/app_advisor/privacy";

    /**
     * Every bucket DefaultPrivacyRegistry registers.
     */
    static final String[] BUCKET_NAMES = {
            "Location", "Location (user)", "IdentityInfo", "IdentityInfo (user)", "Messages", "Messages (user)",
            "Contacts", "Contacts (user)", "System", "Accounts", "Accounts (user)"
    };

    /**
     * Listens for the feature until the buckets are built.
     */
    static AdvisorEnabledListener enabledListener;

    private static AppAdvisor instance;

    private final Lock lock = new ReentrantLock();
    private PrivacyRegistry registry;
    /**
     * The application context InstallReceiver was registered with.
     */
    private Context installContext;

    public static synchronized AppAdvisor getInstance() {
        if (instance == null) {
            instance = new AppAdvisor();
        }
        return instance;
    }

    private AppAdvisor() {
        super(AssessmentType.PRIVACY);
    }

    /**
     * Run at the app's start: takes the profiles and bucket names from the context, listens for
     * installs, and builds the buckets once the feature is on.
     */
    public void start(Context context) {
        synchronized (this) {
            registry = new DefaultPrivacyRegistry(context);
            Context app = context.getApplicationContext();
            if (installContext != app) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                if (Build.VERSION.SDK_INT >= 33) {
                    app.registerReceiver(new InstallReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    app.registerReceiver(new InstallReceiver(), filter);
                }
                installContext = app;
            }
        }
        if (enabledListener != null) {
            UriListenerRegistry.getInstance().unregisterListener(FEATURE_URI, enabledListener);
        }
        enabledListener = new AdvisorEnabledListener(this, context);
        UriListenerRegistry.getInstance().registerListener(FEATURE_URI, enabledListener);
        // The feature may have been on before the listener was there.
        if (PrivacySettings.getInstance().isPrivacyFeatureEnabled()) {
            initializeBuckets(context);
        }
    }

    /**
     * Scans every installed app into the buckets on a thread of its own.
     */
    public void initializeBuckets(Context context) {
        new BucketInitThread(this, "BucketInit", context, getRegistry().scanner).start();
    }

    public void updateThreatState(Context context, AssessmentLevel status) {
        refreshRiskLevel(context, status);
    }

    synchronized PrivacyRegistry getRegistry() {
        if (registry == null) {
            registry = new DefaultPrivacyRegistry(LookoutApplication.getContext());
        }
        return registry;
    }

    /**
     * The scan of one installed app looks up the signature policy's processors (its privacy
     * assessments) and the registry's profile store alike; the bucket scan takes the registry's alone.
     */
    @Override
    public ProcessorLookup getListeners() {
        return new CompoundPolicyFactory(ScanManager.getInstance().getListeners(), getRegistry().scanner);
    }

    public InstalledPackageScanner createScanner(Context context) {
        return new PrivacyAppScanner(context);
    }

    @Override
    protected InstalledPackageScanner createCollector(Context context) {
        return createScanner(context);
    }

    public AbstractScanContext createContext() {
        return createResults();
    }

    public StageFactory getSettings() {
        return getHandlerList();
    }

    /**
     * A listener filling every bucket.
     */
    public ScanListener getListener() {
        return getRegistry().createListener(BUCKET_NAMES);
    }

    /**
     * Once built, the buckets follow the installs, so the feature message is needed no more.
     */
    public boolean shouldUnregister() {
        return true;
    }

    /**
     * Scans of single apps also fill the buckets, and warn of the buckets an app newly joins.
     */
    @Override
    protected List createHandlers(Context ctx, boolean full) {
        List list = super.createHandlers(ctx, full);
        list.add(getListener());
        list.add(new PrivacyReportListener(ctx));
        return list;
    }

    @Override
    protected ThreatReportingHandler createPolicy(Context ctx) {
        return new PrivacyScanTask(ctx);
    }

    @Override
    public Lock getLock() {
        return lock;
    }
}
