package com.peltara.appmetadata.retry.sender;

import com.peltara.aa.retry.RetryingRequestSender;
import com.peltara.net.retry.HttpRequestSender;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.TaskExecutor;

/**
 * Hands each request to the scheduler at once, without waiting for the others; each one retries
 * on its own backoff.
 */
public class DirectRequestSender extends RetryingRequestSender {

    public DirectRequestSender(HttpRequestSender sender, TaskExecutor scheduler) {
        super(sender, scheduler);
    }

    @Override
    public void enqueue(RequestTask request) {
        getScheduler().execute(request);
    }

    @Override
    protected void onRequestStart(RequestTask request) {
        // Nothing is queued behind a request.
    }

    @Override
    protected void onRequestFinish(RequestTask request) {
        // Nothing is queued behind a request.
    }
}
