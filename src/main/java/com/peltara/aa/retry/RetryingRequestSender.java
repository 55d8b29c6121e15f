package com.peltara.aa.retry;

import com.peltara.appmetadata.ErrorReporter;
import com.peltara.net.retry.HttpRequestSender;
import com.peltara.net.retry.HttpStatusCodes;
import com.peltara.net.retry.HttpStatusException;
import com.peltara.net.retry.RequestTask;
import com.peltara.net.retry.TaskExecutor;
import com.peltara.net.retry.token.TokenService;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a RequestTask once per call; on any failure it either schedules another attempt after the
 * task's next delay or gives up. Subclasses decide queuing and what happens when a request starts
 * and finishes.
 */
public abstract class RetryingRequestSender {
    private static final Logger logger = LoggerFactory.getLogger(RetryingRequestSender.class);
    private final HttpRequestSender sender;
    protected final TaskExecutor scheduler;

    public RetryingRequestSender(HttpRequestSender sender, TaskExecutor scheduler) {
        this.scheduler = scheduler;
        this.sender = sender;
    }

    /**
     * Returns the response, or null when this attempt failed. onRequestFinish runs here only on
     * success; after a failure it runs only once retries are exhausted.
     */
    public String sendRequest(RequestTask request) {
        onRequestStart(request);
        String response = null;
        try {
            response = request.execute(sender);
            onRequestFinish(request);
        } catch (HttpStatusException e) {
            // An auth failure clears the SPENGLER token before the retry is scheduled.
            if (new HttpStatusCodes(e.getStatusCode()).isAuthFailure()) {
                sender.clearToken(TokenService.SPENGLER);
            }
            retryOrGiveUp(request);
            logger.warn("Request try failed: " + e.getMessage(), e);
        } catch (Throwable e) {
            retryOrGiveUp(request);
            logger.warn("Request try failed: " + e.getMessage(), e);
        }
        return response;
    }

    protected void retryOrGiveUp(RequestTask request) {
        long delay = request.nextDelay();
        // -1 signals that no retries are left
        if (delay == -1L) {
            logger.warn("Finished retries, giving up.");
            getErrorReporter().recordRequest(request.getRequest().createRequest());
            // Finishing lets the subclass move on, just as after a success.
            onRequestFinish(request);
        } else {
            logger.debug("Retrying backoff in " + delay + " ms");
            // The delay from nextDelay is taken as milliseconds.
            scheduler.schedule(request, delay, TimeUnit.MILLISECONDS);
        }
    }

    public abstract void enqueue(RequestTask request);

    protected abstract void onRequestStart(RequestTask request);

    protected abstract void onRequestFinish(RequestTask request);

    protected TaskExecutor getScheduler() {
        return scheduler;
    }

    protected ErrorReporter getErrorReporter() {
        return ErrorReporter.getInstance();
    }
}
