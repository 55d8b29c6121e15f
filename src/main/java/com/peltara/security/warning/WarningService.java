package com.peltara.security.warning;

import android.content.Context;
import android.content.Intent;

import com.peltara.assessment.file.FileResource;
import com.peltara.scan.engine.AppInfo;

import java.util.Iterator;

/**
 * Raises warnings: queues them and brings up the warning screen, which shows them one after the
 * other.
 */
public class WarningService {

    /**
     * True while the user looks at a detail screen opened from the warning screen.
     */
    private static volatile boolean detailRequested;

    /**
     * A warning equal to one already queued replaces it.
     */
    public static void show(Warning warning, Context context) {
        WarningQueue queue = WarningQueue.getInstance();
        queue.remove(warning);
        queue.add(warning);
        Intent intent = new Intent(context, WarningActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Warns of a file found to be a threat.
     */
    public static void showWarning(FileResource resource, Context context) {
        show(new FileWarning(resource, true), context);
    }

    /**
     * Warns of an installed app found to be a threat.
     */
    public static void showWarning(AppInfo app, Context context) {
        show(new AppWarning(app, null, null), context);
    }

    /**
     * Drops the queued threat warnings whose label is the key (a file's URI or an app's label).
     */
    public static void clearWarning(String key) {
        WarningQueue queue = WarningQueue.getInstance();
        for (Iterator it = queue.getBlocking().iterator(); it.hasNext();) {
            Warning warning = (Warning) it.next();
            if (warning.getLabel() != null && warning.getLabel().equals(key)) {
                queue.remove(warning);
            }
        }
    }

    public static void setDetailRequested(boolean requested) {
        detailRequested = requested;
    }

    public static boolean isDetailRequested() {
        return detailRequested;
    }
}
