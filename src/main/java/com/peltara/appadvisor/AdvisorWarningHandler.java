/*
 * Routes threat reports to the rest of the app. Detailed reports become ThreatEvents on the shared
 * event bus. Ignored results become ThreatUpdate posts carrying the app's package name and file
 * hash. Resolved threats update AppAdvisor's threat state, may show a warning, and are forwarded
 * to the environment's event provider. Results and resolutions are handled only for AppInfo
 * resources; any other type is logged and dropped. A volatile suppression flag decides whether the
 * warning is shown.
 */
package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.AppServices;
import com.peltara.app.Environment;
import com.peltara.appadvisor.event.ThreatEvent;
import com.peltara.assessment.IndexedProcessor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.scan.engine.AppInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.classification.ThreatAction;
import com.peltara.security.warning.ThreatReporter;
import com.peltara.security.warning.WarningService;

public class AdvisorWarningHandler implements ThreatReporter {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AdvisorWarningHandler.class);

    private final Context context;
    /**
     * Volatile so that a value set through setSuppressed on one thread is seen by reports arriving
     * on another.
     */
    private volatile boolean suppressed;

    public AdvisorWarningHandler(Context context) {
        this.context = context;
    }

    @Override
    public void reportThreat(Resource resource) {
    }

    @Override
    public void reportThreatWithDetails(Resource resource, Assessment assessment, Visitor visitor) {
        // Reports from an IndexedProcessor visitor are not posted. Every other visitor, including
        // null, produces one ThreatEvent.
        if (!(visitor instanceof IndexedProcessor)) {
            AppServices.getEventBus().post(new ThreatEvent(resource, assessment, visitor));
        }
    }

    @Override
    public void reportThreatWithResult(Resource resource, Assessment assessment) {
        if (resource instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) resource;

            AppServices.getEventBus().post(new ThreatUpdate(
                    appInfo.getPackageName(),
                    appInfo.getFileHash(),
                    ThreatAction.IGNORED,
                    assessment));
        } else {
            log.info("Calling ignored on unexpected type of class, {}", resource.getClass());
        }
    }

    @Override
    public void reportThreatResolved(Resource resource, Assessment assessment, Visitor visitor) {
        if (resource instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) resource;

            // Runs even when suppressed; suppression skips only the user-facing warning below.
            AppAdvisor.getInstance().updateThreatState(
                    context, assessment.getStatus());

            if (!isSuppressed()) {
                WarningService.showWarning(appInfo, context);
            }

            Environment environment = Environment.getInstance();
            // Forwards the resolved report through the event provider's detailed-report method,
            // after the state update and the optional warning.
            environment.getEventProvider().reportThreatWithDetails(resource, assessment, visitor);
        } else {
            log.info("Calling warn on unexpected type of class, {}", resource.getClass());
        }
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
