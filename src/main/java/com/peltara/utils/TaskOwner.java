package com.peltara.utils;

import android.content.Context;

/**
 * The owner of the tasks it posts (ContextTask, BundleFallbackTask): a ContextTask hands it its
 * context back on the thread that runs the task.
 */
interface TaskOwner {
    void handleContext(Context context);
}
