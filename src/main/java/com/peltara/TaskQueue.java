package com.peltara;

import com.peltara.app.Environment;
import com.peltara.app.base.QuarantineTask;
import com.peltara.net.retry.TaskExecutor;

/**
 * Reports the user's responses to threats (ignored again, removed ...) to the event provider, one
 * after the other off the caller's thread.
 */
public class TaskQueue {

    private static TaskQueue instance;

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public void enqueue(final QuarantineTask task) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                Environment.getInstance().getEventProvider().scanPackage(task, null, null, null, task.getUri());
            }
        });
    }
}
