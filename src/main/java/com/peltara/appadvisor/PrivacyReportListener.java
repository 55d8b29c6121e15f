/*
 * Warns the user about an app whose privacy buckets grow during a scan of that app. When the app's
 * scan starts, the buckets PrivacyManager currently reports for it are remembered. When it
 * finishes, they are compared with the new ones, and a warning is shown if any new bucket was
 * absent before. Warnings are held back while a whole scan runs, between scanStarted and
 * scanFinished.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanListener;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Stage;
import com.peltara.database.SecurityStore;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.warning.AppWarning;
import com.peltara.security.warning.WarningService;

import java.util.HashMap;
import java.util.List;

public class PrivacyReportListener implements ScanListener {
    /**
     * Buckets per app, recorded at resourceStarted and taken out at resourceFinished; apps with no
     * buckets are not stored.
     */
    private final HashMap pendingLists = new HashMap();
    private final PrivacyManager registry;
    private final Context context;
    private final SecurityStore securityState;

    /**
     * True between scanStarted and scanFinished.
     */
    private boolean warned;

    public PrivacyReportListener(Context context) {
        this(context, PrivacyManager.getInstance());
    }

    public PrivacyReportListener(Context context, PrivacyManager registry) {
        this.context = context;
        this.registry = registry;
        this.securityState = SecurityStore.getInstance();
    }

    @Override
    public void resourceStarted(Resource res, ScanContext task) {
        if (res instanceof AppInfo) {
            AppInfo info = (AppInfo) res;
            List<AppBucket> buckets = this.registry.getBucketsFor(info);
            if (!buckets.isEmpty()) {
                this.pendingLists.put(res, buckets);
            }
        }
    }

    @Override
    public void stageStarted(Stage stage, Resource resource, ScanContext task) {
    }

    @Override
    public void stageProgress(Stage stage, ScanContext task, Resource resource, int total, int complete) {
    }

    @Override
    public void stageFinished(Stage stage, Resource resource, ScanContext task) {
    }

    @Override
    public void resourceFinished(Resource res, ScanContext task) {
        if (res instanceof AppInfo) {
            AppInfo info = (AppInfo) res;
            // Taken out before the early return below, so no entry stays behind for an app the
            // security store already matches.
            List<AppBucket> oldBuckets = (List<AppBucket>) this.pendingLists.remove(res);
            if (this.securityState.isResourceMatching(info)) {
                return; // Don't warn the user twice.
            }
            List<AppBucket> buckets = this.registry.getBucketsFor(info);

            // Only additions count. Example: old [Location] and new [Location, Contacts] reports;
            // new [Location] alone or an emptied list does not; with no stored list, any bucket
            // reports.
            boolean diff = false;
            for (AppBucket b : buckets) {
                if (oldBuckets == null || !oldBuckets.contains(b)) {
                    diff = true;
                    break;
                }
            }
            if (diff) {
                reportPrivacy(info, buckets);
            }
        }
    }

    protected void reportPrivacy(AppInfo info, List<AppBucket> buckets) {
        String title = PrivacyManager.formatNames(buckets);

        // No warning is shown while a scan is running.
        if (!this.warned) {
            WarningService.show(new AppWarning(info, title,
                    "privacy_scan_report"), this.context);
        }
    }

    @Override
    public void scanStarted(ScanContext task) {
        this.warned = true;
    }

    @Override
    public void scanFinished(ScanContext task) {
        this.warned = false;
    }
}
