package com.peltara.modules.lock;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Names the activity at the top of the foreground task, as "package/class".
 */
public class ForegroundAppDetector {

    /**
     * @return The name, or null if it is not known.
     */
    public String getForegroundTaskName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.flattenToString();
    }
}
